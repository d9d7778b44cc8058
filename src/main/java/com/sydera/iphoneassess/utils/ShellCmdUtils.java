package com.sydera.iphoneassess.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * root 命令：手机有 su 时以 root 执行 shell 命令。
 */
public class ShellCmdUtils {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
			"/vendor/bin/su" };

	public static boolean isRoot() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/** 以 root 执行命令，返回它的输出；没有 root 或失败时为 null */
	public static String execRootCmd(String cmd) {
		if (!isRoot()) {
			return null;
		}
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\nexit\n");
			os.flush();
			InputStream in = process.getInputStream();
			StringBuilder result = new StringBuilder();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.append(new String(buffer, 0, len));
			}
			process.waitFor();
			return result.toString();
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
			return null;
		}
	}
}
