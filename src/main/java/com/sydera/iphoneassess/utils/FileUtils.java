package com.sydera.iphoneassess.utils;

import java.io.File;
import java.util.List;

/**
 * 文件：删除、是否存在、大小、是否安装包。
 */
public class FileUtils {

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}

	/** 文件的大小，目录为其中所有文件之和；不存在时为 0 */
	public static long getFileOrDirSize(String path) {
		return path == null ? 0 : getSize(new File(path));
	}

	private static long getSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getSize(child);
			}
		}
		return size;
	}

	public static long getListFileSize(List<String> paths) {
		long size = 0;
		for (String path : paths) {
			size += getFileOrDirSize(path);
		}
		return size;
	}

	public static boolean isApkFile(String fileName) {
		return fileName != null && fileName.toLowerCase().endsWith(".apk");
	}
}
