package com.sydera.iphoneassess.callback;

/**
 * CompilationsCustomListView 滑动时的回调：dY 为列表内容向上滑动的距离
 */
public interface SlideLayoutInterface {

	boolean isUpSlide();

	boolean isDownSlide();

	void slideLayout(float dY);

	/**
	 * @param isUp 头部已经完全划出 (true) 或回到顶部 (false)
	 */
	void slideComplete(boolean isUp);
}
