/*
 * Six broadcast states, each with a fixed number from 1 to 6. For example, ADDNEWDOWNLOAD is sent
 * as "3", and valueOf(3) turns it back into ADDNEWDOWNLOAD.
 */
package com.sydera.iphoneassess.enums;

/**
 * 应用内广播的状态。value() 是数字字符串，用作广播的 action，收到后用 valueOf(int) 还原。
 */
public enum RecevierState {
	CHANGEAPPSTATE(1), DOWNSUCCESS(2), ADDNEWDOWNLOAD(3), INSTALLSUC(4), UNINSTALLSUC(5), CONNECTIVITY_CHANGE(6);

	private final int value;

	private RecevierState(int value) {
		this.value = value;
	}

	public String value() {
		return String.valueOf(value);
	}

	/** 数字对应的状态，没有时返回 null */
	public static RecevierState valueOf(int value) {
		for (RecevierState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		return null;
	}
}
