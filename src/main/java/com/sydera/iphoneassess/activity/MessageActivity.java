/*
 * Message-centre screen with four rows. The "me" row opens MessageforMeActivity, and the admin row
 * opens MessageforAdminActivity with extra "extra" set to "1"; the official and public-channel
 * rows get the click listener but fall to the default case. When the user is logged in and a
 * network is present, onCreate attaches a BadgeView to the "me" row holding the unread count from
 * VqsApplication.userInfo, and onResume hides that badge once the count reads "0".
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.user.manager.PersonManager;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.enums.NetState;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.NetWorkUtils;
import com.sydera.youxiquan.BadgeView;

/*
 * 消息中心
 */
public class MessageActivity extends BannerBaseActivity implements View.OnClickListener {

	private RelativeLayout message_me;
	/**
	 * Stays null when the user is not logged in or there is no network, which is why onResume
	 * checks it first.
	 */
	private BadgeView badgeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_message_activity);
		setColumnText("我的消息");
		hiddenIcon();
		initView();
		// Must run after initView, because the badge is attached to message_me.
		getUnReadMsg();
	}

	private void initView() {
		message_me = (RelativeLayout) findViewById(R.id.message_me);
		findViewById(R.id.message_me).setOnClickListener(this);
		findViewById(R.id.message_admin).setOnClickListener(this);
		findViewById(R.id.message_official).setOnClickListener(this);
		findViewById(R.id.message_public_channel).setOnClickListener(this);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onResume() {
		// Only hides the badge and sets it to zero; it never shows it again or raises the count.
		if (badgeView != null) {
			if ("0".equals(VqsApplication.userInfo.getUnReadMsg())) {
				badgeView.setVisibility(View.GONE);
				badgeView.setBadgeCount(0);
			}
		}
		super.onResume();
	}

	private void getUnReadMsg() {
		try {
			if (PersonManager.getPersonManager().getUserIsLogon()&& !NetState.NET_NO.equals(NetWorkUtils.isConnected(getActivity()))) {
					badgeView = new BadgeView(this);
					badgeView.setTargetView(message_me);
					badgeView.setBackgroundResource(R.drawable.vqs_manager_item_bead_rectangle_count);
					badgeView.setBadgeMargin(0, 5, 15, 5);
					badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					// A null or "0" count leaves the badge hidden; any other value is parsed, so
					// "3" shows 3, and a non-numeric value throws NumberFormatException, which is
					// caught below.
					if(VqsApplication.userInfo.getUnReadMsg() == null){
						badgeView.setHideOnNull(true);
					}else{
						if("0".equals(VqsApplication.userInfo.getUnReadMsg())){
							badgeView.setHideOnNull(true);
						}else{
							badgeView.setBadgeCount(Integer.valueOf(VqsApplication.userInfo.getUnReadMsg()));
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_me:
			IntentUtils.goTo(this, MessageforMeActivity.class);
			break;
		case R.id.message_admin:
			// The admin screen is given "extra" = "1"; the "me" row opens its screen with no
			// extras.
			Intent intent = new Intent();
			intent.putExtra("extra", "1");
			intent.setClass(this, MessageforAdminActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
