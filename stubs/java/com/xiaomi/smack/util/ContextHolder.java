package com.xiaomi.smack.util;

import android.content.Context;

/** Stand-in for the push SDK's context holder: the push service's context. */
public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
