/*
 * Posts a short text with a picture to the game circle. onCreate loads the bitmap file at the
 * "imgPath" path into a BitmapDrawable and previews it. Each tap on send posts userId, crc, the
 * text and the picture, encoded by BitmapChange.drawableToString, to PUBLISH_POSTS. Success closes
 * the screen; otherwise the server's message is shown.
 */
package com.sydera.youxiquan;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.BaseActivity;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.BitmapChange;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;

/**
 * 发帖到游戏圈：悬浮窗的分享框打开，"imgPath" 是截图，写上几句话和截图一起发表。
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {

	private EditText content;
	/**
	 * The same drawable is previewed and sent, so the upload matches what the user sees.
	 */
	private BitmapDrawable picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		content = ViewUtils.find(this, R.id.publish_content);
		// This BitmapDrawable constructor decodes the image file at the given path.
		picture = new BitmapDrawable(getResources(), getIntent().getStringExtra("imgPath"));
		((ImageView) ViewUtils.find(this, R.id.publish_image)).setImageDrawable(picture);
		// The send button is the only view with this listener, so onClick does not check which
		// view was clicked.
		ViewUtils.setOnClickListener(this, R.id.publish_send, this);
	}

	@Override
	public void onClick(View v) {
		// Each tap sends a new request; tapping again before a reply comes back posts again.
		HttpManager.getInstance().post(Constant.PUBLISH_POSTS, new HttpCallBackInterface() {
			@Override
			public void onSuccess(String result) {
				JSONObject object = JSONObject.parseObject(result);
				// "0" means the post was published; any other value shows the server's "msg" text.
				if ("0".equals(object.getString("error"))) {
					ToastUtil.showInfo(PublishActivity.this, "发表成功");
					finish();
				} else {
					ToastUtil.showInfo(PublishActivity.this, object.getString("msg"));
				}
			}

			@Override
			public void onFailure(String errorID) {
				// On failure the errorID string itself becomes the toast text.
				ToastUtil.showInfo(PublishActivity.this, errorID);
			}
		}, "userId", SharedPreferencesUtils.getStringDate("userId"), "crc", SharedPreferencesUtils.getStringDate("crc"),
				"content", content.getText().toString(), "pic", BitmapChange.drawableToString(picture));
	}
}
