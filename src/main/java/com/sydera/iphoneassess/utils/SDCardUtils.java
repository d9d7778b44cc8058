package com.sydera.iphoneassess.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡。
 */
public class SDCardUtils {

	/** 外置（可移除的）存储卡的根目录，没有时为 null */
	public static File getOutsideStoragePath() {
		File[] roots = new File("/storage").listFiles();
		if (roots == null) {
			return null;
		}
		for (File root : roots) {
			try {
				if (root.canRead() && Environment.isExternalStorageRemovable(root)
						&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(root))) {
					return root;
				}
			} catch (Exception e) {
				// 不是存储卷
			}
		}
		return null;
	}
}
