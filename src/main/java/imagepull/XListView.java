package imagepull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。在顶部下拉并松开时 onRefresh, 在底部上拉并松开时 onLoadMore;
 * 调用者取完数据后以 stopRefresh / stopLoadMore 收起。
 */
public class XListView extends PLA_AdapterView<ListAdapter> {
	private final static float OFFSET_RADIO = 1.8f; // 列表头随手指下拉的比例
	private final static int HEADER_HEIGHT = 60; // dp, 刷新时露出的高度
	private final static int PULL_LOAD_MORE_DELTA = 50; // dp, 上拉超过此距离才加载更多

	private IXListViewListener mListViewListener;
	private XListViewHeader mHeaderView;
	private TextView mFooterView;
	private int mHeaderHeight;
	private int mPullLoadDelta;
	private boolean mEnablePullRefresh;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private float mLastY = -1;
	private float mPullUp; // 在底部向上拉的距离

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (HEADER_HEIGHT * density);
		mPullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * density);
		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setHeight(mHeaderHeight);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		addFooterView(mFooterView);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterText();
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			mHeaderView.setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		mPullLoading = false;
		setFooterText();
	}

	private void setFooterText() {
		mFooterView.setText(mPullLoading ? "正在加载…" : (mPullUp > mPullLoadDelta ? "松开载入更多" : "上拉加载更多"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				mHeaderView.setVisibleHeight(mHeaderView.getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderHeight ? XListViewHeader.STATE_READY
						: XListViewHeader.STATE_NORMAL);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mPullUp > 0 || deltaY < 0)) {
				mPullUp = Math.max(mPullUp - deltaY, 0);
				setFooterText();
			}
			break;
		default: // 松开或取消
			mLastY = -1;
			if (!mPullRefreshing && mHeaderView.getVisibleHeight() > 0) {
				if (mHeaderView.getVisibleHeight() > mHeaderHeight && mListViewListener != null) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					mHeaderView.setVisibleHeight(mHeaderHeight);
					mListViewListener.onRefresh();
				} else {
					mHeaderView.setVisibleHeight(0);
				}
			}
			if (mPullUp > mPullLoadDelta && mListViewListener != null) {
				mPullLoading = true;
				mListViewListener.onLoadMore();
			}
			mPullUp = 0;
			setFooterText();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
