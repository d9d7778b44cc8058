package com.sydera.iphoneassess.utils.weixin;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.sydera.iphoneassess.utils.LogUtils;

/**
 * 抢红包（无障碍服务，R.xml.phone_accessibility）：微信的红包通知来了就打开它，红包打开的界面上点"开"。
 */
public class HongBaoService extends AccessibilityService {

	private static final String HONGBAO_TEXT = "[微信红包]";
	/** 微信收红包的界面 */
	private static final String RECEIVE_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyReceiveUI";

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			if (event.getText().toString().contains(HONGBAO_TEXT) && event.getParcelableData() instanceof Notification) {
				try {
					((Notification) event.getParcelableData()).contentIntent.send();
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
				&& RECEIVE_UI.equals(String.valueOf(event.getClassName()))) {
			clickOpen(getRootInActiveWindow());
		}
	}

	/** 点界面上的按钮（"开"） */
	private boolean clickOpen(AccessibilityNodeInfo node) {
		if (node == null) {
			return false;
		}
		if ("android.widget.Button".equals(String.valueOf(node.getClassName()))) {
			return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			if (clickOpen(node.getChild(i))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onInterrupt() {
	}
}
