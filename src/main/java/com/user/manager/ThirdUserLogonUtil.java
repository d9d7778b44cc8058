package com.user.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.UserInfoEntity;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.DeviceUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;

/**
 * Logs in to the app's server with the device's id; the server makes the account the first time
 * it sees the device. On success it stores "userId" and "crc", fills VqsApplication.userInfo and
 * broadcasts "LogonSuccess". Offline nothing changes, and the screens' own checks apply.
 */
public class ThirdUserLogonUtil {

	public static void userLogin(Context context) {
		final Context appContext = context.getApplicationContext();
		String device = BaseUtil.encryptData(DeviceUtils.getDeviceIMEI(appContext)
				+ DeviceUtils.getDeviceMac(appContext));
		HttpManager.getInstance().post(Constant.USER_LOGIN, new HttpCallBackInterface() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = JSONObject.parseObject(result);
					if (!"0".equals(object.getString("error"))) {
						return;
					}
					JSONObject data = object.getJSONObject("data");
					SharedPreferencesUtils.setStringDate("userId", data.getString("userid"));
					SharedPreferencesUtils.setStringDate("crc", data.getString("crc"));
					UserInfoEntity info = new UserInfoEntity();
					info.setUserId(data.getString("userid"));
					info.setUserNickName(data.getString("nickname"));
					info.setUserCoin(data.getString("amount"));
					info.setUserIntegration(data.getString("point"));
					info.setUserPhone(data.getString("mobile"));
					info.setUserImage(data.getString("avatar"));
					info.setUserBackground(data.getString("backpic"));
					info.setUserGender(data.getString("gender"));
					info.setUserSign(data.getString("sign"));
					info.setUserHonor(data.getString("honor"));
					info.setAttentionCount(data.getString("attentionCount"));
					info.setFanCount(data.getString("fansCount"));
					info.setCollectionGame(data.getString("CollectionGames"));
					info.setUnReadMsg(data.getString("unReadMsg"));
					VqsApplication.userInfo = info;
					appContext.sendBroadcast(new Intent("LogonSuccess"));
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}
			}

			@Override
			public void onFailure(String errorID) {
			}
		}, "imie", device, "version", Constant.VERSION_CODE, "qudao", Constant.QUDAO);
	}
}
