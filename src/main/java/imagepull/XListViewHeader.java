package imagepull;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的列表头: 露出的高度随手指下拉而变, 提示随状态而变。
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private TextView mHintTextView;

	public XListViewHeader(Context context) {
		super(context);
		mHintTextView = new TextView(context);
		mHintTextView.setGravity(Gravity.CENTER);
		addView(mHintTextView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		switch (state) {
		case STATE_READY:
			mHintTextView.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			mHintTextView.setText("正在加载…");
			break;
		default:
			mHintTextView.setText("下拉刷新");
			break;
		}
	}

	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) mHintTextView.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHintTextView.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return mHintTextView.getLayoutParams().height;
	}
}
