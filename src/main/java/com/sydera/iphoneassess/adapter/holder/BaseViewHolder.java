package com.sydera.iphoneassess.adapter.holder;

import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;

/**
 * A row that shows a download task; the task's download thread hands it the progress.
 */
public interface BaseViewHolder<T> {

	void changeProgress(T info);

	DownLoadLayoutInterface<T> getCustmorProgress();

	int getJsonType();
}
