package com.user.manager;

import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalURLNEW;

/**
 * The signed-in state: the user counts as logged on once ThirdUserLogonUtil.userLogin has filled
 * VqsApplication.userInfo.
 */
public class PersonManager {
	/** 测试模式: the index info is asked for user "4". */
	public static boolean isTestDemo = false;
	/** 首页信息 (mount, downUser, redBall), POST userId */
	public static String indexInfoFreash = GlobalURLNEW.HOST + "index.php?m=vqsNew&c=user&a=indexInfo";

	private static PersonManager personManager;

	public static synchronized PersonManager getPersonManager() {
		if (personManager == null) {
			personManager = new PersonManager();
		}
		return personManager;
	}

	public boolean getUserIsLogon() {
		return VqsApplication.userInfo != null;
	}
}
