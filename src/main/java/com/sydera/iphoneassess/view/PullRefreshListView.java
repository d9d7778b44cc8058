package com.sydera.iphoneassess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import speed.Utils;

/**
 * 带下拉刷新头部的 CustomListView：在顶部下拉超过 60dp 后松开回调 onRefresh。
 */
public class PullRefreshListView extends CustomListView {

	private TextView headerView;
	private float downY;

	public PullRefreshListView(Context context) {
		super(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 添加下拉刷新头部（未下拉时高度为0）：ListView 把高度0当作自适应，所以放在一层 LinearLayout 里；
	 * 这一层至少1像素高，ListView 才一直把它排在第一行，滑回顶部后还能下拉
	 */
	public void initHeaderView() {
		LinearLayout box = new LinearLayout(getContext());
		box.setMinimumHeight(1);
		headerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_listview_header, box, false);
		box.addView(headerView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		addHeaderView(box, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerView != null) {
			int refreshHeight = Utils.dip2px(getContext(), 60);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				int height = getFirstVisiblePosition() == 0 ? (int) (ev.getY() - downY) / 2 : 0;
				headerView.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
				setHeaderHeight(Math.max(height, 0));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (headerView.getLayoutParams().height >= refreshHeight && callBack != null) {
					callBack.onRefresh();
				}
				setHeaderHeight(0);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = height;
		headerView.requestLayout();
	}
}
