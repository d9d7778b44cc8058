/*
 * Shows another user's profile and lets the viewer follow or unfollow that user. onCreate takes
 * the viewed user's id from the intent and the viewer's id from shared preferences, binds the
 * views, and requests the profile only when a viewer id is stored. A successful response fills the
 * string fields, and initData maps them onto text, images and icons, with defaults for missing
 * values. A tap on the follow button flips the shown state and isAttention at once, then posts an
 * add or cancel request, at most once every three seconds. Other tappable areas open fans,
 * following, posts or game-circle screens for the viewed user.
 */
package com.sydera.iphoneassess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.user.manager.PersonManager;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.UserInfoEntity;
import com.sydera.iphoneassess.enums.NetState;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.NetWorkUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherPersonalActivity extends BaseActivity implements View.OnClickListener {
    ImageView other_centre_usericon;//头像
    private TextView other_nick_name;//昵称
    private TextView other_point;      //看看点数
    private TextView other_sign;      //个人标签
    private ImageView other_gender;  //性别
    private ImageView other_honnr;      //称号
    private TextView return_tv; //返回
    private ImageView other_centre_userbg;//背景
    private TextView personal_other_followNum; //关注数量
    private TextView personal_other_fansNum;   //粉丝数量
    private TextView other_guanzhu_bt; //关注按钮
    private RelativeLayout personal_other_fans; //粉丝模块
    private RelativeLayout personal_other_follow; //关注模块
    private RelativeLayout personal_other_tiezi; //帖子模块
	private RelativeLayout personal_other_pinglun;//评论模块
	private RelativeLayout personal_other_follow_quanzi;//游戏圈的数据
    private String otherIcon;//头像
    private String otherName;//昵称
    private String otherPoint; //看看点数
    private String otherSign;//标签
    private String otherhonor; //称号
    private String otherGender;//性别
    private String attentionNum; //关注数
    private String fansNum;     //粉丝数
    private String otherBg;    //背景图

    /**
     * Holds "1" when the viewer follows this user; any other value, including null, is treated as
     * not followed by both initData and onClick.
     */
    private String isAttention;    //是否已经关注
    /**
     * Viewer id read from shared preferences; when it is empty onCreate skips the profile request,
     * so the screen keeps its layout defaults.
     */
    private String userId;         //用户Id
    /**
     * Viewed user's id from the "id" intent extra. It is sent as otherUserId when loading and as
     * attention_userId when following, and passed on to every child screen.
     */
    private String otheruserId;   //对方的Id
    private LoadDataErrorLayout errorLayout;

    TextView tv;

    private UserInfoEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_personal_center);
        Intent intent = getIntent();
        // May be null if the caller supplied no "id" extra; nothing here checks it before it is
        // sent to the server.
        otheruserId = intent.getStringExtra("id");
        userId = SharedPreferencesUtils.getStringDate("userId");
        initViewOther();
        // Views are bound before this check, so click handling works even when no profile is
        // loaded.
        if (OtherUtils.isNotEmpty(userId)) {
            getDatainfo();
        }

    }

    /**
     * 初始化控件
     */
    private void initViewOther() {
        errorLayout = (LoadDataErrorLayout) findViewById(R.id.load_data_error_layout);
        other_centre_usericon = ViewUtils.find(this, R.id.other_centre_usericon);
        other_nick_name = ViewUtils.find(this, R.id.other_nick_name);
        other_point = ViewUtils.find(this, R.id.other_point);
        other_sign = ViewUtils.find(this, R.id.other_sign);
        other_gender = ViewUtils.find(this, R.id.other_gender);
        other_honnr = ViewUtils.find(this, R.id.other_honnr);
        return_tv = ViewUtils.find(this, R.id.return_tv);
        other_centre_userbg = ViewUtils.find(this, R.id.other_centre_userbg);
        personal_other_followNum = ViewUtils.find(this, R.id.personal_other_followNum);
        personal_other_fansNum = ViewUtils.find(this, R.id.personal_other_fansNum);
        other_guanzhu_bt = ViewUtils.find(this, R.id.other_guanzhu_bt);

        // The follow button gets its listener directly, while the other views go through
        // ViewUtils.setOnClickListener; all of them route to onClick.
        other_guanzhu_bt.setOnClickListener(this);
        personal_other_fans = ViewUtils.find(this, R.id.personal_other_fans);
        personal_other_follow = ViewUtils.find(this, R.id.personal_other_follow);
        personal_other_tiezi = ViewUtils.find(this, R.id.personal_other_tiezi);
		personal_other_follow_quanzi = ViewUtils.find(this, R.id.personal_other_follow_quanzi);

        ViewUtils.setOnClickListener(return_tv, this);
        ViewUtils.setOnClickListener(personal_other_fans, this);
        ViewUtils.setOnClickListener(personal_other_follow, this);
        ViewUtils.setOnClickListener(personal_other_tiezi, this);
		ViewUtils.setOnClickListener(personal_other_follow_quanzi, this);

    }

    /**
     * 获取数据
     */
    private void getDatainfo() {
// 请求数据
        HttpManager.getInstance().post(Constant.USER_OTHER_INFO, new HttpCallBackInterface() {

            @Override
            public void onSuccess(String result) {
                // 解析数据
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // The code is read with get(), so it stays an Object; "0".equals only matches
                    // a JSON string "0", and a numeric 0 takes the error branch. The follow
                    // callbacks use getString instead, which turns a number into text.
                    Object code = jsonObject.get("error");
                    if ("0".equals(code)) {
                        // Each getString throws JSONException when its key is absent. The catch
                        // below then only prints the trace, so initData never runs and the error
                        // layout stays visible.
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        otherName = jo.getString("nickname");
                        otherhonor = jo.getString("honor");
                        otherGender = jo.getString("gender");
                        otherSign = jo.getString("sign");
                        otherPoint = jo.getString("point");
                        attentionNum = jo.getString("attentionCount");
                        fansNum = jo.getString("fansCount");
                        otherIcon = jo.getString("avatar");
                        otherBg = jo.getString("backpic");
                        isAttention = jo.getString("is_attention");
                        // Runs only after all ten fields are set, so initData sees one consistent
                        // response. The error layout is hidden only after initData returns.
                        initData();
                        errorLayout.hideAllLayout();
                    } else {
                        // Message 3 is the only one the handler acts on: it shows the load-error
                        // toast.
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String errorID) {
            }
        }, "userId", userId, "otherUserId", otheruserId, "version", Constant.VERSION_CODE, "qudao",
                Constant.QUDAO);

    }

    private void initData() {
        // One catch covers the whole method, so an exception partway leaves every later view at
        // its layout default.
        try {
// 个人中心头像
            if (otherIcon != null) {
                ImageLoader.getInstance().displayImage(otherIcon, other_centre_usericon,
                        BaseUtil.getImageoptions(R.drawable.gray_bg, R.drawable.gray_bg));
            }
// 背景
            if (otherBg != null) {
                ImageLoader.getInstance().displayImage(otherBg, other_centre_userbg,
                        BaseUtil.getImageoptions(R.drawable.comment_beijing1, R.drawable.comment_beijing1));
            }
            // Null here only when the field was never assigned; "无名氏" is then shown in place of a
            // name.
            if (otherName == null) {
                other_nick_name.setText("无名氏");
            } else {
                other_nick_name.setText(otherName);
            }
            // An empty honor hides the badge. Otherwise the text is compared with eight string
            // resources, each mapped to a drawable of the same name, and an unmatched title also
            // hides the badge.
            if (OtherUtils.isEmpty(otherhonor)) {
                other_honnr.setVisibility(View.GONE);
            } else {

                String temp = otherhonor;
// 称号匹配对应的图标
                if (getResources().getString(R.string.crjh).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.crjh);
                } else if (getResources().getString(R.string.gfxb).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.gfxb);
                } else if (getResources().getString(R.string.flqs).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.flqs);
                } else if (getResources().getString(R.string.js).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.js);
                } else if (getResources().getString(R.string.jxjs).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.jxjs);
                } else if (getResources().getString(R.string.mfqs).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.mfqs);
                } else if (getResources().getString(R.string.qb).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.qb);
                } else if (getResources().getString(R.string.qs).equals(temp)) {
                    other_honnr.setBackgroundResource(R.drawable.qs);
                } else {
                    other_honnr.setVisibility(View.GONE);
                }

            }

// 个人标签
            if (otherSign != null && !"".equals(otherSign)) {
                other_sign.setText(otherSign);
            } else {
                other_sign.setText("TA很懒什么也没留下");
            }

            // Each count and the point total show "0" when the field is null; otherwise the server
            // string is shown as is, without parsing.
            if (attentionNum == null) {
                personal_other_followNum.setText("0");
            } else {
                personal_other_followNum.setText(attentionNum);
            }

            if (fansNum == null) {
                personal_other_fansNum.setText("0");
            } else {
                personal_other_fansNum.setText(fansNum);
            }

            if (otherPoint == null) {
                other_point.setText("0");
            } else {
                other_point.setText(otherPoint);
            }

            // Only the exact value "boy" picks the male icon; null and every other value show the
            // female icon.
            if (otherGender == null) {
                other_gender.setBackgroundResource(R.drawable.mine_female);
            } else if ("boy".equals(otherGender)) {
                other_gender.setBackgroundResource(R.drawable.mine_male);
            } else {
                other_gender.setBackgroundResource(R.drawable.mine_female);
            }
// 判断是否关注
            if ("1".equals(isAttention)) {
                other_guanzhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_quxiao_icon));
            } else {
                other_guanzhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_guanzhu_icon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts at 0, so the first tap always passes the check. It is updated only when a request is
     * sent, not when a tap is rejected.
     */
    private long time; //上次点击关注按钮的时间

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.return_tv:
                finish();
                break;
            case R.id.other_guanzhu_bt://关注或取消关注
                // Example: a toggle at t=10000 ms sets time; a tap at 12000 gives 2000 <= 3000 and
                // only shows the toast; a tap at 13500 gives 3500 and toggles again.
                if (System.currentTimeMillis() - time <= 3000) {
                    ToastUtil.showInfo(this, "我累了,咱们休息一会吧....");
                } else {
                    // The button image and isAttention flip before the request goes out, so the
                    // screen shows the new state even if the server never confirms it. isAttention
                    // is only ever set by a successful profile load or by this toggle; without
                    // one it is null, shown as not followed, and a tap follows.
                    if (!"1".equals(isAttention)) {
                        other_guanzhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_quxiao_icon));
                        isAttention = "1";
                        addAttention();
                        time = System.currentTimeMillis();
                    } else {
                        other_guanzhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_guanzhu_icon));
                        isAttention = "0";
                        cancelAttention();
                        time = System.currentTimeMillis();
                    }
                }
                break;
            case R.id.personal_other_fans://粉丝模块
                // The fans list needs only a network connection. It opens GuanzhuActivity with
                // extra "4" and the viewed user's id.
                if (!NetState.NET_NO.equals(NetWorkUtils.isConnected(this))) { //先判断网络是否可用
                    Intent intent1 = new Intent();
                    intent1.putExtra("extra", "4");
                    intent1.putExtra("id", otheruserId);
                    intent1.setClass(this, GuanzhuActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.personal_other_follow://关注模块
                // The following list also needs a logged-in viewer. It opens GuanzhuActivity with
                // extra "3"; when the viewer is offline or logged out the tap does nothing.
                if (!NetState.NET_NO.equals(NetWorkUtils.isConnected(this))) {
                    if (PersonManager.getPersonManager().getUserIsLogon()) {
                        try {
                            intent = new Intent();
                            intent.putExtra("extra", "3");
                            intent.putExtra("id", otheruserId);
                            intent.setClass(this, GuanzhuActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            case R.id.personal_other_tiezi://帖子详情布局
                // The posts screen has the same network and login checks. It passes the viewed id
                // as "userId" together with "other" = "2".
                if (!NetState.NET_NO.equals(NetWorkUtils.isConnected(this))) {
                    if (PersonManager.getPersonManager().getUserIsLogon()) {
                        try {
                            intent = new Intent();
                            intent.putExtra("userId", otheruserId);
                            intent.putExtra("other", "2");
                            intent.setClass(this, OtherCommentActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                break;
            // The game-circle entry has no network or login check. It opens GameCollectionActivity
            // with the viewed id and type "2".
            case R.id.personal_other_follow_quanzi://游戏圈
                intent = new Intent();
                intent.putExtra("userId", otheruserId);
                intent.putExtra("type","2");
                intent.setClass(this, GameCollectionActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * Built with the no-argument constructor while the activity is created, so it delivers on that
     * thread's looper. Only message 3 has a case; the 1 and 2 sent after follow and unfollow match
     * nothing and have no effect.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    ToastUtil.showInfo(OtherPersonalActivity.this, "加载数据错误");
                    break;
            }
        }

        ;
    };

    /**
     * 添加关注
     */

    private void addAttention() {
        // The request body matches the unfollow call; only the endpoint constant differs.
        HttpManager.getInstance().post(Constant.ADD_ATTENTION, new HttpCallBackInterface() {

            @Override
            public void onSuccess(String result) {
// 解析数据
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // getString turns a numeric error value into text, so both 0 and "0" count as
                    // success here.
                    String code = jsonObject.getString("error");
                    if ("0".equals(code)) {
                        // Changes the viewer's own attention count in the application-wide
                        // userInfo, not the count shown on this screen. The count is a string, so
                        // it is parsed, incremented and written back; for example "12" becomes
                        // "13". An empty count is left untouched.
                        if (OtherUtils.isNotEmpty(VqsApplication.userInfo.getAttentionCount())) {

                            VqsApplication.userInfo.setAttentionCount((Integer.valueOf(VqsApplication.userInfo
                                    .getAttentionCount()) + 1)
                                    + "");
                        }
                        // Sent after a successful follow, but the handler has no case for 1.
                        handler.sendEmptyMessage(1);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String errorID) {

            }
        }, "userId", userId, "attention_userId", otheruserId, "version", Constant.VERSION_CODE, "qudao",
                Constant.QUDAO);

    }

    /**
     * 取消关注
     */

    private void cancelAttention() {

        HttpManager.getInstance().post(Constant.CANCEL_ATTENTION, new HttpCallBackInterface() {

            @Override
            public void onSuccess(String result) {
                // 解析数据
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    String code = jsonObject.getString("error");
                    if ("0".equals(code)) {
                        try {
                            // Mirrors the follow path with a decrement, for example "13" becomes
                            // "12". It has its own catch, so a count that does not parse as an
                            // integer still lets message 2 be sent.
                            if (OtherUtils.isNotEmpty(VqsApplication.userInfo.getAttentionCount())) {

                                VqsApplication.userInfo.setAttentionCount((Integer.valueOf(VqsApplication.userInfo
                                        .getAttentionCount()) - 1)
                                        + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(2);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String errorID) {

            }
        }, "userId", userId, "attention_userId", otheruserId, "version", Constant.VERSION_CODE, "qudao",
                Constant.QUDAO);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back finishes the activity and returns false. Repeat events from
        // holding the key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
