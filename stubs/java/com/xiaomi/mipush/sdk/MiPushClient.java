// Stand-in for the Xiaomi push SDK's client (the members the settings switch calls): there is no
// push service here, so registering, resuming and pausing have nothing to reach.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

	public static void registerPush(Context context, String appID, String appKey) {
	}

	public static void resumePush(Context context, String category) {
	}

	public static void pausePush(Context context, String category) {
	}
}
