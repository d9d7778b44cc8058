package com.sydera.iphoneassess.constant;

/**
 * The labels of the main screen's tabs.
 */
public class GlobalTabText {

	public static final String TAB_ONE_TEXT = "首页";
	public static final String TAB_TWO_TEXT = "游戏";
	public static final String TAB_THREE_TEXT = "应用";
	public static final String TAB_FOUR_TEXT = "福利";
	public static final String TAB_FIVE_TEXT = "管理";
}
