package com.sydera.iphoneassess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.sydera.iphoneassess.callback.SlideLayoutInterface;

/**
 * 合集内容的列表：滑动时把头部图片划出的距离报给 SlideLayoutInterface（顶部栏随之渐显）。
 * 第0条是高度为0的空白头部，第1条是头部图片。
 */
public class CompilationsCustomListView extends CustomListView {

	private SlideLayoutInterface slideLayoutInterface;
	private int lastTop;// 上一次头部图片划出的距离

	public CompilationsCustomListView(Context context) {
		super(context);
	}

	public CompilationsCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideLayoutInterface(SlideLayoutInterface slideLayoutInterface) {
		this.slideLayoutInterface = slideLayoutInterface;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = getChildAt(0);
		if (slideLayoutInterface == null || first == null) {
			return;
		}
		if (firstVisibleItem == 0) {
			// 在最顶部
			lastTop = 0;
			slideLayoutInterface.slideComplete(false);
		} else if (firstVisibleItem == 1) {
			int top = -first.getTop();
			slideLayoutInterface.slideLayout(top - lastTop);
			lastTop = top;
		} else {
			// 头部图片已经完全划出
			slideLayoutInterface.slideComplete(true);
		}
	}
}
