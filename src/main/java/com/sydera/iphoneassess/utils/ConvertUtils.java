package com.sydera.iphoneassess.utils;

/**
 * 数量显示：一万以上用“万”，一亿以上用“亿”，保留一位小数。
 */
public class ConvertUtils {

	public static String numToString(int num) {
		if (num >= 100000000) {
			return String.format("%.1f亿", num / 100000000f);
		}
		if (num >= 10000) {
			return String.format("%.1f万", num / 10000f);
		}
		return String.valueOf(num);
	}
}
