package com.flashget;

/**
 * The states of a download task, kept in DownloadTaskInfo.downLoadState as value(). The button of
 * a row shows them as 下载, 暂停, 继续, 安装 and 打开.
 */
public enum DownState {
	DOWNLOAD(0), DOWNING(1), PAUSE(2), FINISH(3), OPEN(4);

	private final int value;

	private DownState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static DownState valueOf(int value) {
		for (DownState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		return DOWNLOAD;
	}
}
