/*
 * Exactly three constants, so a switch over them covers every connection state.
 */
package com.sydera.iphoneassess.enums;

/**
 * 网络连接状态：无网络、WiFi、移动网络
 */
public enum NetState {
	NET_NO, NET_WIFI, NET_MOBILE
}
