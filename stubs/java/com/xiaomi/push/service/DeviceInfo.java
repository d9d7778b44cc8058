package com.xiaomi.push.service;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Stand-in for the push service's device facts: the operator the system reports. */
public class DeviceInfo {
    public static String getOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }
}
