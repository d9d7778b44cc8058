// STAND-IN for the Baidu ad SDK's splash ad: there is no ad network here, so it shows nothing and
// reports that the ad failed; the screen's own countdown goes on.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A splash ad placed in a container of the screen.
 */
public class SplashAd {

	public enum SplashType {
		REAL_TIME
	}

	/** The app's id at the ad network; kept, as no network asks for it here. */
	private static String appSid;

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick,
			SplashType type) {
		listener.onAdFailed("no ad network: app " + appSid + ", place " + adPlaceId);
	}
}
