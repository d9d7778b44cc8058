/*
 * Lets an error layout start the failed load again through loadData.
 */
package com.sydera.iphoneassess.callback;

/**
 * 加载失败后重新加载（LoadDataErrorLayout 的重试，网络恢复时的重新加载）
 */
public interface HttpFailCallBack {

	void loadData();
}
