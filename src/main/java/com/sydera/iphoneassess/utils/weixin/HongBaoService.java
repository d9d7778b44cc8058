package com.sydera.iphoneassess.utils.weixin;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.sydera.iphoneassess.utils.LogUtils;

/**
 * 抢红包（无障碍服务，R.xml.phone_accessibility）：微信的红包通知来了就打开它，在打开的聊天界面里点最新的红包，
 * 红包打开的界面上点"开"，开完的详情界面返回。
 */
public class HongBaoService extends AccessibilityService {

	private static final String HONGBAO_TEXT = "[微信红包]";
	/** 聊天界面里红包上的字 */
	private static final String PACKET_TEXT = "领取红包";
	/** 微信收红包的界面 */
	private static final String RECEIVE_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyReceiveUI";
	/** 红包开完后的详情界面 */
	private static final String DETAIL_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyDetailUI";
	/** 刚打开了红包通知，接下来出来的聊天界面里有红包 */
	private boolean fromNotification;

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			if (event.getText().toString().contains(HONGBAO_TEXT) && event.getParcelableData() instanceof Notification) {
				try {
					((Notification) event.getParcelableData()).contentIntent.send();
					fromNotification = true;
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			String window = String.valueOf(event.getClassName());
			if (RECEIVE_UI.equals(window)) {
				clickOpen(getRootInActiveWindow());
			} else if (DETAIL_UI.equals(window)) {
				performGlobalAction(GLOBAL_ACTION_BACK);
			} else if (fromNotification) {
				fromNotification = false;
				AccessibilityNodeInfo packet = findPacket(getRootInActiveWindow());
				while (packet != null && !packet.isClickable()) {
					packet = packet.getParent();
				}
				if (packet != null) {
					packet.performAction(AccessibilityNodeInfo.ACTION_CLICK);
				}
			}
		}
	}

	/** 最新（最下面）的红包："领取红包"那一项 */
	private AccessibilityNodeInfo findPacket(AccessibilityNodeInfo node) {
		if (node == null) {
			return null;
		}
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			AccessibilityNodeInfo packet = findPacket(node.getChild(i));
			if (packet != null) {
				return packet;
			}
		}
		return PACKET_TEXT.equals(String.valueOf(node.getText())) ? node : null;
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
