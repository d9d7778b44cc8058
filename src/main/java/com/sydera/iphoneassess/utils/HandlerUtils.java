package com.sydera.iphoneassess.utils;

import android.os.Handler;

/**
 * 从任意线程给 Handler 发消息。sendObjes 的多个对象以 Object[] 放在 msg.obj。
 */
public class HandlerUtils {

	public static void send(Handler handler, int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	public static void sendEmpty(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	public static void sendObjes(Handler handler, int what, Object... objs) {
		handler.obtainMessage(what, objs).sendToTarget();
	}
}
