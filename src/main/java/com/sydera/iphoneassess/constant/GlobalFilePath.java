/*
 * Constant paths that the phone-cleanup scan looks in. The SD-card paths start from the external
 * storage directory, which is read once when the class first loads. The /data and /dev paths are
 * fixed system paths. Constants named *_NAME are relative and need a root put in front of them.
 */
package com.sydera.iphoneassess.constant;

import android.os.Environment;

/**
 * 手机清理扫描的路径
 */
public class GlobalFilePath {
	// SD卡根目录
	public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String SD_ANDROID_PATH = "/Android";
	/**
	 * This gives "/Android/data", so DATA_PATH becomes the storage root followed by
	 * "/Android/data/", and a package name is added after it.
	 */
	public static final String DATA_PATH_NAME = SD_ANDROID_PATH + "/data";
	public static final String OBB_PATH_NAME = SD_ANDROID_PATH + "/obb";
	// 应用在SD卡上的数据目录，后接包名
	public static final String DATA_PATH = SD_CARD_PATH + DATA_PATH_NAME + "/";
	// 本应用的图片缓存目录（ImageLoader 默认的磁盘缓存），接在存储根目录之后
	public static final String IMAGE_CACHE_PATH_NAME = DATA_PATH_NAME + "/com.sydera.iphoneassess/cache/uil-images";
	public static final String SD_TMP_PATH = SD_CARD_PATH + SD_ANDROID_PATH + "/tmp";
	public static final String SD_LOG_PATH = SD_CARD_PATH + SD_ANDROID_PATH + "/log";
	public static final String SYSTEM_TMP_PATH = "/data/local/tmp";
	public static final String SYSTEM_ANR_CACHE = "/data/anr";
	public static final String SYSTEM_LOG_PATH = "/data/log";
	public static final String SYSTEM_DEV_LOG = "/dev/log";
}
