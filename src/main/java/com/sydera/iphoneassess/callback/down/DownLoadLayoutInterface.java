package com.sydera.iphoneassess.callback.down;

/**
 * A view that shows the download of one task: its state, and while it runs its progress and speed.
 */
public interface DownLoadLayoutInterface<T> {

	void initData(T info);

	void setProgresRuning(int progress, String speed);
}
