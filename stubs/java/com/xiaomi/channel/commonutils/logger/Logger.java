package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

/** Stand-in for the push SDK's logger: writes to the Android log. */
public class Logger {
    public static void log(String msg) {
        Log.i("Logger", msg);
    }
}
