package com.sydera.iphoneassess.constant;

import android.os.Environment;

/**
 * Where the app saves files: directories ending in "/".
 */
public class GlobalURL {

	private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vqs/";

	/** 下载的安装包 */
	public static final String FILE_SAVE_PATH = ROOT + "download/";
	/** 头像、背景等图片 */
	public static final String IMAGE_SAVE_PATH = ROOT + "image/";
}
