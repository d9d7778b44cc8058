/*
 * Shows the stored user's personal centre: a profile header (nickname, coin and point counts,
 * signature, gender and honor icons, avatar and background), an unread-message badge, and a set of
 * tappable rows that open other screens. onCreate starts a third-party login, reads userId from
 * shared preferences, binds the views and may attach the badge. onResume then posts userId and the
 * stored crc to the other-user-info endpoint; when the reply's "error" is "0", it builds a new
 * UserInfoEntity, which initData and initImage render. The entity, userId and view fields are
 * shared by the network callback, onClick and the Handler. The Handler updates the fans count and
 * the task and dynamic red dots when it receives message 1 carrying a JSONObject.
 */
package com.sydera.iphoneassess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.user.activity.activityUserSetting;
import com.user.manager.PersonManager;
import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.UserInfoEntity;
import com.sydera.iphoneassess.enums.NetState;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.NetWorkUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BadgeView;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.MyGiftActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every row and the avatar bound in initViewMine; onClick
 * dispatches on the view id.
 */
public class PersonalActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView personal_nick_name;// 用户昵称
	private TextView personal_amount;// 用户爱币
	private TextView personal_point;// 用户积分
	private TextView personal_sign;// 个性签名
	private TextView return_tv;
	ImageView circleImageicon;
	TextView fansCountView;
	private LinearLayout personal_collection_click, personal_dynamics_click,
			personal_fans_click, personal_task_click, personal_guan_click;
	/**
	 * Replaced by a new object on each successful getUserInfo response and null before the first
	 * one, so initData and initImage are only called after it is set.
	 */
	private UserInfoEntity entity;
	private ImageView personal_gender, personal_honnr;
	private long time;
	/**
	 * Assigned only in onCreate, so a value stored later is not seen by this instance; when it is
	 * empty, getUserInfo sends nothing and several rows in onClick ignore taps.
	 */
	private String userId;
	private ImageView personal_centre_userbg;// 背景图
	RelativeLayout personal_xiaoxi, personal_tiezi, personal_pinglun,
			personal_libao, personal_collection_huati;
	ImageView taskI, dynamicI;
	/**
	 * Written only by the handler on message 1; as ints they are 0 until then.
	 */
	int fansCount, taskCount, dynamicCount;
	String zhuangtai = "1";
	TextView tipText;
	ImageView image_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// Login is started before userId is read, so the read sees whatever shared preferences
		// hold at this moment.
		ThirdUserLogonUtil.userLogin(this);
		userId = SharedPreferencesUtils.getStringDate("userId");
		initViewMine();
		// Must follow initViewMine, because the badge targets personal_xiaoxi.
		getUnReadMsg();
	}

	/**
	 * Stays null when getUnReadMsg returns early (not logged in, or offline); onResume checks for
	 * this.
	 */
	BadgeView badgeView;

	private void getUnReadMsg() {
		try {

			// Two early exits, not logged in or no network; in both cases no badge is created.
			if (PersonManager.getPersonManager().getUserIsLogon()) {
				if (NetState.NET_NO.equals(NetWorkUtils
						.isConnected(PersonalActivity.this))) {
					return;
				}
			} else {
				return;
			}
			badgeView = new BadgeView(this);
			badgeView.setTargetView(personal_xiaoxi);
			badgeView
					.setBackgroundResource(R.drawable.vqs_manager_item_bead_rectangle_count);
			badgeView.setBadgeMargin(0, 5, 15, 5);
			badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER);

			// The unread count is a string: null or "0" hides the badge, and anything else is
			// parsed, e.g. "3" shows 3. A non-numeric value throws NumberFormatException, which
			// the catch below prints.
			if (VqsApplication.userInfo.getUnReadMsg() == null) {
				badgeView.setHideOnNull(true);
			} else {
				if ("0".equals(VqsApplication.userInfo.getUnReadMsg())) {
					badgeView.setHideOnNull(true);
				} else {
					badgeView.setBadgeCount(Integer.valueOf(VqsApplication.userInfo.getUnReadMsg()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取他人个人信息
	 */
	private void getUserInfo() {
		// With an empty userId no request is made and the header keeps whatever the layout shows.
		if (!OtherUtils.isEmpty(userId)) {
			HttpManager.getInstance().post(Constant.USER_OTHER_INFO,
					new HttpCallBackInterface() {

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject joo = new JSONObject(result);
								String error = joo.getString("error");
								if ("0".equals(error)) {
									JSONObject jo = (JSONObject) joo
											.get("data");
									entity = new UserInfoEntity();
									entity.setUserNickName(jo
											.getString("nickname"));
									// amount, point and mobile are set only when non-empty;
									// otherwise those entity fields stay null and initData shows
									// "0" for coin and point.
									if (OtherUtils.isNotEmpty(jo
											.getString("amount"))) {
										entity.setUserCoin(jo
												.getString("amount"));
									}
									if (OtherUtils.isNotEmpty(jo
											.getString("point"))) {
										entity.setUserIntegration(jo
												.getString("point"));
									}
									if (OtherUtils.isNotEmpty(jo
											.getString("mobile"))) {
										entity.setUserPhone(jo
												.getString("mobile"));
									}

									entity.setUserImage(jo.getString("avatar"));
									entity.setAttentionCount(jo
											.getString("attentionCount"));
									entity.setFanCount(jo
											.getString("fansCount"));
									entity.setCollectionGame(jo
											.getString("CollectionGames"));
									entity.setUserGender(jo.getString("gender"));
									entity.setUserSign(jo.getString("sign"));
									entity.setUserBackground(jo
											.getString("backpic"));
									entity.setUserHonor(jo.getString("honor"));
									entity.setUserId(jo.getString("userid"));
									// Reached only after every key above parsed, so a partial
									// response never reaches the screen.
									initData();
									initImage();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String error) {
						}
					}, "userId", userId, "crc",
					SharedPreferencesUtils.getStringDate("crc"));
		}
	}

	private void initImage() {
		try {
			// A null or empty URL shows the gray placeholder instead of starting a load.
			if (entity.getUserImage() != null
					&& !"".equals(entity.getUserImage())) {
				ImageLoader.getInstance().displayImage(entity.getUserImage(),
						circleImageicon,
						BaseUtil.getImageoptionsNoloadingImg(R.drawable.gray_bg));
			} else {
				circleImageicon.setImageResource(R.drawable.gray_bg);
			}
			// Same fallback for the background, using the default mine background.
			if (entity.getUserBackground() != null
					&& !"".equals(entity.getUserBackground())) {
				// 设置背景图
				ImageLoader.getInstance().displayImage(
						entity.getUserBackground(), personal_centre_userbg,
						BaseUtil.getImageoptionsNoloadingImg(R.drawable.mine_bg_def));
			} else {
				personal_centre_userbg.setImageResource(R.drawable.mine_bg_def);
			}
			// Runs whenever the entity image is non-null, even if empty, and loads the image held
			// in VqsApplication.userInfo with the circular placeholder.
			if (entity.getUserImage() != null) {
				ImageLoader.getInstance().displayImage(
						VqsApplication.userInfo.getUserImage(), circleImageicon,
						BaseUtil.getImageoptionsNoloadingImg(R.drawable.gray_circle));
			} else {
				circleImageicon.setImageResource(R.drawable.gray_circle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化个人信息
	 **/
	private void initData() {
		try {
			// A null nickname shows the fixed anonymous label.
			if (entity.getUserNickName() == null) {
				personal_nick_name.setText("无名氏");
			} else {
				personal_nick_name.setText(entity.getUserNickName());
			}
			// The honor text is compared with eight string resources, and a match selects the
			// drawable with the same resource name; null or an unmatched value hides the icon.
			if (entity.getUserHonor() == null) {
				personal_honnr.setVisibility(View.GONE);
			} else {
				String temp = entity.getUserHonor();
				if (getResources().getString(R.string.crjh).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.crjh);
				} else if (getResources().getString(R.string.gfxb).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.gfxb);
				} else if (getResources().getString(R.string.flqs).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.flqs);
				} else if (getResources().getString(R.string.js).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.js);
				} else if (getResources().getString(R.string.jxjs).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.jxjs);
				} else if (getResources().getString(R.string.mfqs).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.mfqs);
				} else if (getResources().getString(R.string.qb).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.qb);
				} else if (getResources().getString(R.string.qs).equals(temp)) {
					personal_honnr.setBackgroundResource(R.drawable.qs);
				} else {
					personal_honnr.setVisibility(View.GONE);
				}
			}
			// A null or empty signature shows a prompt text instead.
			if (entity.getUserSign() == null || "".equals(entity.getUserSign())) {
				personal_sign.setText("没有个性签名你能忍?");
			} else {
				personal_sign.setText(entity.getUserSign());
			}
			// A null point or coin value shows "0".
			if (entity.getUserIntegration() == null) {
				personal_point.setText("0");
			} else {
				personal_point.setText(entity.getUserIntegration());
			}
			if (entity.getUserCoin() == null) {
				personal_amount.setText("0");
			} else {
				personal_amount.setText(entity.getUserCoin());
			}
			// Only the exact value "boy" selects the male icon; null or any other value shows the
			// female one.
			if (entity.getUserGender() == null) {
				personal_gender.setBackgroundResource(R.drawable.mine_female);
			} else {
				if ("boy".equals(entity.getUserGender())) {
					personal_gender.setBackgroundResource(R.drawable.mine_male);
				} else {
					personal_gender
							.setBackgroundResource(R.drawable.mine_female);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before anything touches the view fields, since getUnReadMsg, initData, initImage
	 * and the handler all dereference them.
	 */
	private void initViewMine() {
		fansCountView = (TextView) findViewById(R.id.personal_fans_clicks);
		dynamicI = (ImageView) findViewById(R.id.personal_dynamics_hong);
		taskI = (ImageView) findViewById(R.id.personal_task_hong);
		personal_centre_userbg = ViewUtils.find(this,
				R.id.personal_centre_userbg);
		circleImageicon = ViewUtils.find(this,
				R.id.centre_usericon);
		personal_nick_name = ViewUtils.find(this,
				R.id.personal_nick_name);
		personal_amount = ViewUtils.find(this,
				R.id.personal_amount);
		personal_point = ViewUtils.find(this,
				R.id.personal_point);
		personal_sign = ViewUtils.find(this,
				R.id.personal_sign);
		personal_gender = ViewUtils.find(this,
				R.id.personal_gender);
		personal_honnr = ViewUtils.find(this,
				R.id.personal_honnr);
		return_tv = ViewUtils.find(this, R.id.return_tv);

		personal_dynamics_click = ViewUtils.find(this,
				R.id.personal_dynamics_click);
		personal_collection_click = ViewUtils.find(this,
				R.id.personal_collection_click);
		personal_fans_click = ViewUtils.find(this,
				R.id.personal_fans_click);
		personal_task_click = ViewUtils.find(this,
				R.id.personal_task_click);
		personal_guan_click = ViewUtils.find(this,
				R.id.personal_guan_click);

		personal_xiaoxi = ViewUtils.find(this,
				R.id.personal_xiaoxi);
		personal_tiezi = ViewUtils.find(this,
				R.id.personal_tiezi);
		personal_pinglun = ViewUtils.find(this,
				R.id.personal_pinglun);
		personal_libao = ViewUtils.find(this,
				R.id.personal_libao);
		personal_collection_huati = ViewUtils.find(this,
				R.id.personal_collection_huati);

		// The avatar and every bound row send clicks to onClick; the fans count text, red-dot
		// images and background get no listener here.
		ViewUtils.setOnClickListener(return_tv, this);
		ViewUtils.setOnClickListener(personal_xiaoxi, this);
		ViewUtils.setOnClickListener(personal_tiezi, this);
		ViewUtils.setOnClickListener(personal_pinglun, this);
		ViewUtils.setOnClickListener(personal_libao, this);
		ViewUtils.setOnClickListener(personal_collection_huati, this);
		ViewUtils.setOnClickListener(circleImageicon, this);
		ViewUtils.setOnClickListener(personal_dynamics_click, this);
		ViewUtils.setOnClickListener(personal_collection_click, this);
		ViewUtils.setOnClickListener(personal_fans_click, this);
		ViewUtils.setOnClickListener(personal_task_click, this);
		ViewUtils.setOnClickListener(personal_guan_click, this);
	}

	@Override
	public void onClick(View v) {
		// One Intent variable is reused by every branch that builds an explicit intent.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.return_tv:
			finish();
			break;
		// With userInfo present, a tap opens settings; otherwise it needs a network connection,
		// shows a toast and starts login again, staying on this screen.
		case R.id.centre_usericon:
			MobclickAgent.onEvent(PersonalActivity.this, "vqsactivityUserSetting");// 友盟统计
			if (VqsApplication.userInfo != null) {
				IntentUtils.goTo(this, activityUserSetting.class);
			} else {
				if (NetState.NET_NO.equals(NetWorkUtils
						.isConnected(PersonalActivity.this))) {
					ToastUtil.showInfo(PersonalActivity.this, "连接超时...");
					return;
				}
				ToastUtil.showInfo(PersonalActivity.this, "正在登陆请稍候...");
				ThirdUserLogonUtil.userLogin(this);
			}
			break;
		// Needs both a network connection and a logged-in user, and otherwise ignores the tap
		// silently. GuanzhuActivity gets extra "1" here and "2" from the fans row, with the same
		// id.
		case R.id.personal_guan_click:
			if (NetState.NET_NO.equals(NetWorkUtils
					.isConnected(PersonalActivity.this))) {
				return;
			}
			if (!PersonManager.getPersonManager().getUserIsLogon()) {
				return;
			}
			try {
				MobclickAgent.onEvent(PersonalActivity.this, "vqsGuanzhuActivityguan");// 友盟统计
				intent = new Intent();
				intent.putExtra("extra", "1");
				intent.putExtra("id", userId);
				intent.setClass(PersonalActivity.this, GuanzhuActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Checks only the network, not login, unlike the follow row.
		case R.id.personal_fans_click:
			if (NetState.NET_NO.equals(NetWorkUtils
					.isConnected(PersonalActivity.this))) {
				return;
			}
			MobclickAgent.onEvent(PersonalActivity.this, "vqsGuanzhuActivityfans");// 友盟统计
			intent = new Intent();
			intent.putExtra("extra", "2");
			intent.putExtra("id", userId);
			intent.setClass(PersonalActivity.this, GuanzhuActivity.class);
			startActivity(intent);
			break;
		// Needs a non-empty userId and passes type "1" to the collection screen.
		case R.id.personal_collection_click:
			if (!OtherUtils.isEmpty(userId)) {
				MobclickAgent.onEvent(PersonalActivity.this,
						"vqsGameCollectionActivity");// 友盟统计
				intent = new Intent();
				intent.putExtra("userId", userId);
				intent.putExtra("type", "1");
				intent.setClass(PersonalActivity.this,
						GameCollectionActivity.class);
				startActivity(intent);
			}
			break;
		// OtherCommentActivity is shared by the dynamics, posts and topics rows, and the "other"
		// extra selects which: "4" here, "1" for posts, "3" for topics.
		case R.id.personal_dynamics_click:// 个人动态
			if (OtherUtils.isNotEmpty(userId)) {
				MobclickAgent.onEvent(PersonalActivity.this,
						"vqshaoyouDongtai");// 友盟统计
				intent = new Intent();
				intent.putExtra("userId", userId);
				intent.putExtra("other", "4");
				intent.setClass(PersonalActivity.this, OtherCommentActivity.class);
				startActivity(intent);
			}
			break;
		// Opens with no network, login or userId check.
		case R.id.personal_task_click:// 任务
			MobclickAgent.onEvent(PersonalActivity.this, "vqsTaskDownActivity");// 友盟统计
			IntentUtils.goTo(this, TaskDownActivity.class);
			break;
		// Needs a non-empty userId and records no analytics event, unlike the rows around it.
		case R.id.personal_xiaoxi:
			if (OtherUtils.isNotEmpty(userId)) {
				intent = new Intent();
				intent.setClass(PersonalActivity.this, MessageActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.personal_tiezi:
			// The event is recorded before the userId check, so it counts taps that open nothing.
			MobclickAgent.onEvent(PersonalActivity.this, "vqswodetiezi");// 友盟统计
			if (OtherUtils.isNotEmpty(userId)) {
				intent = new Intent();
				intent.putExtra("userId", userId);
				intent.putExtra("other", "1");
				intent.setClass(PersonalActivity.this, OtherCommentActivity.class);
				startActivity(intent);
			}
			break;
		// Passes only userId; needs it to be non-empty.
		case R.id.personal_pinglun:
			MobclickAgent.onEvent(PersonalActivity.this, "vqsMyHuiFuActivity");// 友盟统计
			if (OtherUtils.isNotEmpty(userId)) {
				intent = new Intent();
				intent.putExtra("userId", userId);
				intent.setClass(PersonalActivity.this, MyHuiFuActivity.class);
				startActivity(intent);
			}
			break;
		// Opens the gift screen with no checks.
		case R.id.personal_libao:
			MobclickAgent.onEvent(PersonalActivity.this, "vqsMyGiftActivity");// 友盟统计
			IntentUtils.goTo(this, MyGiftActivity.class);
			break;
		case R.id.personal_collection_huati:
			// The event is recorded before the network and login checks, so blocked taps are
			// counted too.
			MobclickAgent.onEvent(PersonalActivity.this, "vqswodehuati");// 友盟统计
			if (NetState.NET_NO.equals(NetWorkUtils
					.isConnected(PersonalActivity.this))) {
				return;
			}
			if (!PersonManager.getPersonManager().getUserIsLogon()) {
				return;
			}
			try {
				intent = new Intent();
				intent.putExtra("userId", userId);
				intent.putExtra("other", "3");
				intent.setClass(PersonalActivity.this, OtherCommentActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 物理键返回造作
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with repeat count 0 finishes and returns false; repeats of a held back key
		// and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * Handles only what == 1, whose obj must be a JSONObject; other message codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A missing key throws at that read, so counts read before it are updated and
				// later ones keep their old values, while the visibility updates below still run.
				try {
					fansCount = ((JSONObject) msg.obj).getInt("fansCount");
					taskCount = ((JSONObject) msg.obj).getInt("taskCount");
					dynamicCount = ((JSONObject) msg.obj).getInt("dynamicCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A count of 0 or less hides the view with INVISIBLE, which keeps its layout
				// space; e.g. fansCount 5 shows "5".
				if (fansCount > 0) {
					fansCountView.setText("" + fansCount);
					fansCountView.setVisibility(View.VISIBLE);
				} else {
					fansCountView.setVisibility(View.INVISIBLE);
				}
				if (taskCount > 0) {
					taskI.setVisibility(View.VISIBLE);
				} else {
					taskI.setVisibility(View.INVISIBLE);
				}
				if (dynamicCount > 0) {
					dynamicI.setVisibility(View.VISIBLE);
				} else {
					dynamicI.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	String text;

	@Override
	protected void onResume() {
		// The profile is fetched again on every resume, including the first one after onCreate.
		getUserInfo();
		// The badge exists only if onCreate created it. Only a value of "0" changes it here,
		// hiding it and resetting the count; other values leave it as it is.
		if (badgeView != null) {
			if ("0".equals(VqsApplication.userInfo.getUnReadMsg())) {
				badgeView.setVisibility(View.GONE);
				badgeView.setBadgeCount(0);
			}
		}
		super.onResume();
	}
}
