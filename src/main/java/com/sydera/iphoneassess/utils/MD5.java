package com.sydera.iphoneassess.utils;

import java.security.MessageDigest;

public class MD5 {

	/** 字符串 UTF-8 字节的 MD5，32 位小写十六进制 */
	public static String md5sum(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
			return "";
		}
	}
}
