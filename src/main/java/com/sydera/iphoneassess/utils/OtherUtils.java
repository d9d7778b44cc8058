package com.sydera.iphoneassess.utils;

import java.util.List;

import speed.Utils;

/**
 * 判空：null、"" 和 "null" 都算空。
 */
public class OtherUtils {

	public static boolean isEmpty(Object object) {
		return Utils.isEmpty(object);
	}

	public static boolean isNotEmpty(Object object) {
		return !isEmpty(object);
	}

	public static boolean isListNotEmpty(List<?> list) {
		return list != null && list.size() > 0;
	}
}
