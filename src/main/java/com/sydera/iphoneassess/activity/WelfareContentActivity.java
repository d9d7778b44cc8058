/*
 * Shows one gift item's details and lets the user redeem it with coins and share it. onCreate
 * reads the "gifId" extra and initView inflates the dialog views, then getData fetches the details
 * and sends message 1 to the handler, which fills the page and sets welfare, amount, str and murl.
 * Tapping tv_ling compares the cached coin balance with amount and then opens the contact form
 * (redeemed later through sendMessage), calls getDataGif (whose result arrives as message 222 and
 * opens the code dialog), or opens the not-enough-coins dialog. Each dialog is built on first use
 * and later shown again. A share that completes with code 200 is reported through shareInfo.
 */
package com.sydera.iphoneassess.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.user.manager.PersonManager;
import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.Welfare;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.DeviceUtils;
import com.sydera.iphoneassess.utils.DialogUtils;
import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ShareUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 福利的详情
 */
@SuppressLint("NewApi")
public class WelfareContentActivity extends Activity implements OnClickListener {

    /**
     * Shows the error state with argument 2 when getData fails or the server returns a non-"0"
     * code, and is hidden once message 1 carries an item.
     */
    LoadDataErrorLayout errorLayout;
    NetworkImageView imageView_pic;

    TextView tv_ling;

    TextView libao_name, tv_persent, tv_time, Gif_num, text_con, fanhui,
            tv_remark;

    /**
     * Taken from the "gifId" intent extra in onCreate and appended to the detail URL in getData,
     * so it must be set before getData runs.
     */
    String goodId;

    TextView s_prompt, tv_back, send_comment_word_title,
            comment_word_prompt_code, comment_word_prompt_pwd, down_dialog;

    /**
     * dialogView is the redemption result, dialogView3 the not-enough-coins notice, dialogViewXu
     * (below) the contact form, dialogViewS the share sheet opened after a redemption and
     * dialogView4 the share sheet behind the top share icon.
     */
    private View dialogView, dialogView3;
    /**
     * Paired with the content views as dialog/dialogView, dialog3/dialogView3,
     * dialogx/dialogViewXu, dialogS/dialogViewS and dialogS2/dialogView4. Each Dialog is created
     * on first use, so it stays null until its flag has been cleared.
     */
    Dialog dialog, dialogS, dialog3, dialogx, dialogS2;
    private View dialogViewS, dialogViewXu, dialogView4;
    /**
     * t1 to t4 sit in dialogViewS and go to share1. t11 to t41 sit in dialogView4 and go to share.
     * The two routes differ only in which share dialog they dismiss.
     */
    TextView t1, t2, t3, t4, t11, t21, t31, t41, tv_back_share, tv_back_share1,
            tv_back_no, dialog_down_task, down_dialogX;
    /**
     * The platform targets handed to share and share1 by the share buttons: QQ, WeChat, Qzone and
     * WeChat Moments.
     */
    SHARE_MEDIA qqMedia = SHARE_MEDIA.QQ;
    SHARE_MEDIA weixinMedia = SHARE_MEDIA.WEIXIN;
    SHARE_MEDIA qzoneMedia = SHARE_MEDIA.QZONE;
    SHARE_MEDIA weixinCircleMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
    EditText etPhone, etQq, etWeixin;
    ImageView share;

    /**
     * The coin cost as text, copied from the item in message 1. It stays null until the details
     * load, and the redeem click refuses to act while it is empty or not above zero.
     */
    String amount;
    /**
     * Remaining stock as text, used by message 1 to choose the redeem button's background colour.
     */
    String remain;
    /**
     * isX stays true until the contact-form dialog is first built, and isD stays true until the
     * redemption-result dialog is first built.
     */
    boolean isX = true;
    boolean isD = true;

    /**
     * str is the tag-free share text and murl the share link. Both are filled by message 1 and
     * passed to ShareUtils.setShareContent.
     */
    String str, murl;

    /**
     * The item currently in use. Message 1 sets it to the loaded details, and message 222 replaces
     * it with the redemption result built in getDataGif. It holds that result until a later
     * getData delivers message 1 again, which is why the close buttons reload.
     */
    Welfare welfare;
    List<Welfare> list;

    /**
     * getIntent is read before getData so goodId is in the URL, and initView runs before getData
     * so the callbacks find errorLayout and the other views already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_content);
        Intent intent = getIntent();
        goodId = intent.getStringExtra("gifId");

        initView();

        getData();

        // Registers the Qzone, WeChat and QQ share platforms so the directShare calls in share and
        // share1 can reach them.
        ShareUtils.addQQZone(this);
        ShareUtils.addWXPlatform(getBaseContext());
        ShareUtils.addQQ(this);


    }

    /**
     * Requests the gift details with goodId, the shared query data, is_gift=0 and the app version.
     * When the response code is "0", the data array is parsed into Welfare objects and the first
     * one is sent to the handler as message 1. A parse failure, or an empty array making
     * list.get(0) throw, is only printed, so the page keeps its previous state.
     */
    private void getData() {
        HttpManager.getInstance().get(
                GlobalURLNEW.GIFT_CONTENT + goodId
                        + BaseUtil.getContentData(this) + "&is_gift=" + 0
                        + "&version=" + Constant.VERSION_CODE,
                new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObj = JSONObject
                                    .parseObject(result);
                            // 错误编号
                            String code = jsonObj.getString("error");
                            // 判断获取状态 "0"代表成功
                            JSONArray json = jsonObj.getJSONArray("data");
                            if ("0".equals(code)) {
                                list = JSONArray.parseArray(
                                        json.toString(), Welfare.class);
                                HandlerUtils.send(handler, 1,
                                        list.get(0));
                            } else {
                                // Any non-"0" code shows the same error layout as a transport
                                // failure.
                                errorLayout.showNetworkErrorLayout(
                                        2, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorID) {
                        errorLayout.showNetworkErrorLayout(
                                2, null);
                    }
                });
    }

    /**
     * Hands the platform's activity result to the SSO handler registered for this request code.
     * Results for other request codes return a null handler and are ignored. mShareController is a
     * field set at construction, so it exists here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mShareController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * Finds the page views, inflates every dialog's content view once and wires their buttons. The
     * inflated views are reused each time a dialog is shown, so this must run before any
     * DialogUtils.show call.
     */
    private void initView() {
        errorLayout = ViewUtils.find(this,
                R.id.load_data_error_layout);
        imageView_pic = ViewUtils.find(this,
                R.id.imageView_pic);
        tv_ling = ViewUtils.find(this, R.id.tv_ling);

        libao_name = ViewUtils.find(this, R.id.libao_name);
        tv_persent = ViewUtils.find(this, R.id.tv_persent);
        tv_time = ViewUtils.find(this, R.id.text_out_time);
        Gif_num = ViewUtils.find(this, R.id.tv_num);
        tv_remark = ViewUtils.find(this, R.id.tv_explain);
        text_con = ViewUtils.find(this, R.id.tv_content);

        imageView_pic.setVisibility(View.VISIBLE);
        fanhui = ViewUtils.find(this, R.id.fanhuijian);

        share = ViewUtils.find(this, R.id.share);

        ViewUtils.setOnClickListener(fanhui, this);
        ViewUtils.setOnClickListener(share, this);

        // Redeem decision, traced: with coins "50" and amount "30", 50 - 30 = 20 >= 0, so a type
        // "1" item opens the contact form and any other type calls getDataGif. With coins "20" the
        // difference is -10 and coins "0" fail the > 0 test, so both open the not-enough-coins
        // dialog. A logged-in user with an empty coin value gets no response.
        tv_ling.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VqsApplication.userInfo == null) {
                    getDataGif(); // 未登录: getDataGif logs in first
                } else if (!OtherUtils.isEmpty(VqsApplication.userInfo
                        .getUserCoin())) {
                    String s = VqsApplication.userInfo.getUserCoin();
                    // Until message 1 has filled amount (the details have not loaded), the gift
                    // is not redeemable. Integer.valueOf throws if the coin text is not an integer.
                    if (OtherUtils.isNotEmpty(amount) && Integer.valueOf(amount) > 0) {
                        if (Integer.valueOf(s) > 0) {
                            if ((Integer.valueOf(s) - Integer
                                    .valueOf(amount)) >= 0) {
                                // Type "1" items ask for the user's contact details through
                                // dialogViewXu instead of returning a code straight away.
                                if ("1".equals(welfare.getType())) {
                                    // The first tap builds and shows the dialog. Later taps
                                    // dismiss it if it is showing and show it again, so the same
                                    // Dialog, with anything already typed into it, is reused.
                                    if (isX) {
                                        dialogx = DialogUtils.show(
                                                WelfareContentActivity.this,
                                                dialogViewXu, 0,
                                                Gravity.BOTTOM, false);
                                        isX = false;
                                    } else {
                                        if (dialogx.isShowing()) {
                                            dialogx.dismiss();
                                        }
                                        dialogx.show();
                                    }
                                } else {
                                    getDataGif();
                                }
                            } else {
                                // Both not-enough branches share dialog3 and the isN flag, which
                                // is declared further down as a field.
                                if (isN) {
                                    dialog3 = DialogUtils.show(
                                            WelfareContentActivity.this,
                                            dialogView3, 0,
                                            Gravity.BOTTOM, false);
                                    isN = false;
                                } else {
                                    if (dialog3.isShowing()) {
                                        dialog3.dismiss();
                                    }
                                    dialog3.show();
                                }
                            }
                        } else {
                            if (isN) {
                                dialog3 = DialogUtils.show(
                                        WelfareContentActivity.this,
                                        dialogView3, 0,
                                        Gravity.BOTTOM, false);
                                isN = false;
                            } else {
                                if (dialog3.isShowing()) {
                                    dialog3.dismiss();
                                }
                                dialog3.show();
                            }
                        }
                    } else {
                        // Reached while amount is empty or not above zero, for example before the
                        // details have loaded.
                        ToastUtil.showInfo(WelfareContentActivity.this, "您暂时不能兑换该礼包");

                    }
                }
            }
        });

        // The contact form for type "1" items. Its dialog_downX button submits through sendMessage
        // only after the phone number passes validatePhone.
        dialogViewXu = ViewUtils.getLayout(this, R.layout.fuli_libao_dialog);
        down_dialogX = ViewUtils.find(dialogViewXu, R.id.dialog_downX);
        etPhone = ViewUtils.find(dialogViewXu, R.id.send_comment_phone);
        etWeixin = ViewUtils.find(dialogViewXu, R.id.send_comment_weixin);
        etQq = ViewUtils.find(dialogViewXu, R.id.send_comment_qq);

        // The redemption result that message 222 fills in. s_prompt copies the code, tv_back
        // closes and reloads, and dialog_down closes, reloads and opens the share sheet.
        dialogView = ViewUtils.getLayout(this,
                R.layout.duihuan_fuli_dialog);
        down_dialog = ViewUtils.find(dialogView, R.id.dialog_down);

        s_prompt = ViewUtils.find(dialogView, R.id.s_prompt);
        comment_word_prompt_code = ViewUtils.find(dialogView,
                R.id.comment_word_prompt_code);
        send_comment_word_title = ViewUtils.find(dialogView,
                R.id.send_comment_word_title);
        tv_back = ViewUtils.find(dialogView, R.id.tv_back);

        // The share sheet shown after a successful redemption. Its buttons call share1, which
        // dismisses dialogS on success.
        dialogViewS = ViewUtils.getLayout(this, R.layout.share_dialog);
        t1 = ViewUtils.find(dialogViewS, R.id.share_to_qq);
        t2 = ViewUtils.find(dialogViewS, R.id.share_to_weixin);
        t3 = ViewUtils.find(dialogViewS, R.id.share_to_qq_zone);
        t4 = ViewUtils.find(dialogViewS,
                R.id.share_to_weixin_zone);

        tv_back_share = ViewUtils.find(dialogViewS, R.id.tv_back_share);

        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);

        // The share sheet opened from the top share icon. Its buttons call share, which dismisses
        // dialogS2 on success.
        dialogView4 = ViewUtils.getLayout(this, R.layout.share_dialog2);
        t11 = ViewUtils.find(dialogView4, R.id.share_to_qq1);
        t21 = ViewUtils.find(dialogView4, R.id.share_to_weixin1);
        t31 = ViewUtils.find(dialogView4, R.id.share_to_qq_zone1);
        t41 = ViewUtils.find(dialogView4,
                R.id.share_to_weixin_zone1);

        tv_back_share1 = ViewUtils.find(dialogView4, R.id.tv_back_share1);

        t11.setOnClickListener(this);
        t21.setOnClickListener(this);
        t31.setOnClickListener(this);
        t41.setOnClickListener(this);


        down_dialog.setOnClickListener(this);
        down_dialogX.setOnClickListener(this);
        s_prompt.setOnClickListener(this);
        tv_back_share.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_back_share1.setOnClickListener(this);


        // 金币不足
        dialogView3 = ViewUtils.getLayout(this,
                R.layout.duihuan_nogold_dialog);
        // tv_back_no closes the notice and reloads. dialog_down_task reloads, opens
        // TaskDownActivity and closes the notice.
        tv_back_no = ViewUtils.find(dialogView3, R.id.tv_back_no);
        dialog_down_task = ViewUtils.find(dialogView3,
                R.id.dialog_down_task);
        ViewUtils.setOnClickListener(tv_back_no, this);
        ViewUtils.setOnClickListener(dialog_down_task, this);

    }

    /**
     * Redeems the item when PersonManager reports a login. Otherwise it starts the login flow and
     * asks the user to retry. The POST sends userid, goods_id, the encrypted IMEI plus MAC as
     * "imie", the stored "crc", the version and the channel. These are read when the call is
     * built, so welfare and userInfo must already be set. A transport failure is dropped silently.
     */
    private void getDataGif() {
        if (PersonManager.getPersonManager().getUserIsLogon()) {
            HttpManager.getInstance()
                    .post(GlobalURLNEW.GIFT_CONVERTFULIS,
                            new HttpCallBackInterface() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject jsonObj = JSONObject.parseObject(result);
                                        // 错误编号
                                        String code = jsonObj.getString("error");

                                        // 判断获取状态 "0"代表成功
                                        if ("0".equals(code)) {
                                            // The cached balance is updated here by adding the
                                            // returned amount as integers, for example coins "50"
                                            // with amount "5" become "55". Either value that is
                                            // not an integer throws, and the catch below only
                                            // prints the error.
                                            String amount = jsonObj.getString("amount");
                                            VqsApplication.userInfo
                                                    .setUserCoin(String.valueOf(Integer
                                                            .valueOf(VqsApplication.userInfo
                                                                    .getUserCoin())
                                                            + Integer.valueOf(amount)));

                                            // Maps the server's keys onto a new Welfare:
                                            // content_name becomes the exchange code and
                                            // content_password the password. The object then goes
                                            // to the handler as message 222.
                                            JSONObject json = jsonObj.getJSONObject("data");
                                            Welfare welfar = new Welfare();
                                            welfar.setType(json.getString("type"));
                                            welfar.setExchangeCode(json
                                                    .getString("content_name"));
                                            welfar.setPassword(json
                                                    .getString("content_password"));
                                            welfar.setGame_id(json
                                                    .getString("game_appId"));
                                            welfar.setDownUrl(json.getString("game_downUrl"));
                                            welfar.setDownUrl_360(json.getString("game_downUrl_360"));
                                            welfar.setDownUrl_cucc(json.getString("game_downUrl_cucc"));
                                            welfar.setDownUrl_other(json.getString("game_downUrl_other"));
                                            welfar.setGame_packageName(json.getString("game_packageName"));
                                            welfar.setGoods_name(json.getString("goods_name"));
                                            welfar.setGoods_log_id(json
                                                    .getString("goods_log_id"));
                                            HandlerUtils.send(handler, 222,
                                                    welfar);
                                        } else {
                                            // A non-"0" code shows the server's "msg" text, and
                                            // nothing else changes.
                                            ToastUtil.showInfo(
                                                    WelfareContentActivity.this,
                                                    jsonObj.getString("msg"));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(String errorID) {
                                }
                            }, "userid", VqsApplication.userInfo.getUserId(),
                            "goods_id", welfare.getGoods_id(), "imie",
                            BaseUtil.encryptData(DeviceUtils
                                    .getDeviceIMEI(this)
                                    + DeviceUtils.getDeviceMac(this)), "crc",
                            SharedPreferencesUtils.getStringDate("crc"),
                            "version", Constant.VERSION_CODE, "qudao",
                            DeviceUtils.getQudao(this));
        } else {
            ThirdUserLogonUtil.userLogin(this);
            ToastUtil.showInfo(this, "正在登录中请稍后再试.....");
        }
    }

    /**
     * Created on the main thread during construction, so these messages run on the UI thread,
     * where the network callbacks post their results. Message 0 only stores the item, message 1
     * fills the page, and message 222 shows the redemption result.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    welfare = (Welfare) msg.obj;
                    break;
                case 1:
                    welfare = (Welfare) msg.obj;
                    if (welfare != null) {
                        // Later fields are read from this item. amount drives the redeem checks,
                        // and str and murl feed sharing.
                        errorLayout.hideAllLayout();
                        ViewUtils.setTextData(libao_name, welfare.getGoods_name());// 礼包名称
                        ViewUtils.setTextData(text_con,
                                Html.fromHtml(welfare.getGoods_content()));// 礼包描述
                        murl = welfare.getMurl();
                        // Builds plain share text from the HTML description. All tags are removed,
                        // then "&nbsp;" is removed. For example, "<p>a&nbsp;b</p>" becomes "ab".
                        str = welfare.getGoods_content().replaceAll("<[^>]*>",
                                "");
                        // Removes any "&nbsp;" left after the tags are stripped, so str holds no
                        // HTML.
                        str = str.replaceAll("&nbsp;", "");
                        ViewUtils.setTextData(tv_remark,
                                Html.fromHtml(welfare.getGoods_introduce()));// 使用说明
                        ViewUtils.setTextData(tv_persent,
                                welfare.getAmount());// 兑换需要的金币数
                        // Saved for the redeem click, which parses it with Integer.valueOf.
                        amount = welfare.getAmount();
                        ViewUtils.setTextData(Gif_num, welfare.getRemain());
                        // A remaining count of "0" greys the redeem button and any other value
                        // uses the uc colour. Only the background changes.
                        if ("0".equals(welfare.getRemain())) {
                            tv_ling.setBackgroundResource(R.color.gray);
                        } else {
                            tv_ling.setBackgroundResource(R.color.uc);
                        }
                        remain = welfare.getRemain();
                        welfare.setRemain(remain);

                        ViewUtils.setTextData(tv_time,
                                welfare.getEnd_time()); // 礼包到期时间
                        // Loads the picture into the NetworkImageView, with 0 passed as the
                        // manager's first argument.
                        ImageManager.getInstance().setNetBitmap(0,
                                welfare.getGoods_picture(), imageView_pic);
                    }
                    // 更新UI
                    break;
                case 222:
                    welfare = (Welfare) msg.obj;
                    welfare.getGoods_id();

                    if (welfare != null) {
                        // The first result builds the dialog. Later results reuse it by dismissing
                        // it if it is showing and showing it again. Both branches store the code
                        // and password and set the same texts.
                        if (isD) {
                            isD = false;
                            dialog = DialogUtils.show(
                                    WelfareContentActivity.this, dialogView,
                                    0, Gravity.BOTTOM, false);
                            // Kept in a field so the s_prompt copy action can reach the code after
                            // this message.
                            exchangecode = welfare.getExchangeCode();
                            password = welfare.getPassword();
                            ViewUtils.setTextData(
                                    comment_word_prompt_code,
                                    "兑换码:"
                                            + welfare.getExchangeCode());
                            ViewUtils.setTextData(send_comment_word_title,
                                    "恭喜您，获得" + welfare.getGoods_name());
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog.show();
                            exchangecode = welfare.getExchangeCode();
                            password = welfare.getPassword();
                            ViewUtils.setTextData(
                                    comment_word_prompt_code,
                                    "兑换码:"
                                            + welfare.getExchangeCode());
                            ViewUtils.setTextData(send_comment_word_title,
                                    "恭喜您，获得" + welfare.getGoods_name());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * exchangecode stays null until the first message 222. Until then, copying puts a null value
     * on the clipboard and into the toast text.
     */
    String exchangecode;
    String password;// 兑换密码

    /**
     * isN guards dialog3, isS guards dialogS and isT guards dialogS2. Each stays true until its
     * dialog is first built.
     */
    private boolean isN = true;
    private boolean isS = true;
    private boolean isT = true;

    /**
     * ClipData and the content ClipboardManager are used from API 11 (HONEYCOMB). Older devices
     * fall back to the text ClipboardManager's setText. "label" is only the clip's description.
     */
    public void setClipBoard(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", content);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        }
    }

    /**
     * Routes every click on this activity's views and dialogs by view id. Most close buttons also
     * call getData, so the page's counts, amount and welfare return to fresh details after a
     * dialog is used.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhuijian:
                finish();
                break;
            case R.id.share:// 分享
                if (isT) {
                    dialogS2 = DialogUtils.show(this, dialogView4,
                            0, Gravity.BOTTOM, false);
                    isT = false;
                } else {
                    if (dialogS2.isShowing()) {
                        dialogS2.dismiss();
                    }
                    dialogS2.show();
                }
                break;
            case R.id.s_prompt:
                setClipBoard(exchangecode);
                ToastUtil.showInfo(WelfareContentActivity.this,
                        "复制成功:" + exchangecode);
                break;
            case R.id.tv_back: // 取消
                // tv_back lives only in dialogView, which is only visible after message 222 has
                // built dialog, so dialog is set by the time this runs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                getData();
                break;
            case R.id.dialog_down:
                // Reloads the details, closes the result dialog and opens the post-redemption
                // share sheet, building it on first use.
                getData();
                dialog.dismiss();

                if (isS) {
                    dialogS = DialogUtils.show(this, dialogViewS,
                            0, Gravity.BOTTOM, false);
                    isS = false;
                } else {
                    if (dialogS.isShowing()) {
                        dialogS.dismiss();
                    }
                    dialogS.show();
                }
                break;
            case R.id.tv_back_no: // 金币不足
                // tv_back_no lives in dialogView3, which is only visible through dialog3, so
                // dialog3 is set here.
                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }
                getData();
                break;
            case R.id.dialog_down_task: // 做任务
                getData();
                Intent intent = new Intent(this, TaskDownActivity.class);
                startActivity(intent);

                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }
                break;
            case R.id.dialog_downX: // 提交信息

                // An empty phone field fails the pattern, so the request is never sent without a
                // number.
                if (validatePhone(etPhone.getText().toString())) {
                    sendMessage();
                } else {
                    ToastUtil.showInfo(this, "手机号码不能为空,或号码输入有误");
                }
                break;

            // These four buttons come from dialogViewS and use share1, which dismisses dialogS
            // after a successful share.
            case R.id.share_to_qq:
                share1(qqMedia);
                break;

            case R.id.share_to_weixin:
                share1(weixinMedia);
                break;

            case R.id.share_to_qq_zone:
                share1(qzoneMedia);
                break;

            case R.id.share_to_weixin_zone:
                share1(weixinCircleMedia);
                break;
            case R.id.tv_back_share:// 取消分享
                if (dialogS.isShowing()) {
                    dialogS.dismiss();
                }
                break;

            // These four buttons come from dialogView4 and use share, which dismisses dialogS2
            // after a successful share.
            case R.id.share_to_qq1:
                share(qqMedia);
                break;

            case R.id.share_to_weixin1:
                share(weixinMedia);
                break;

            case R.id.share_to_qq_zone1:
                share(qzoneMedia);
                break;

            case R.id.share_to_weixin_zone1:
                share(weixinCircleMedia);
                break;
            case R.id.tv_back_share1:// 取消分享
                if (dialogS2.isShowing()) {
                    dialogS2.dismiss();
                }
                break;
        }

    }

    /**
     * The phone must be exactly 11 characters: "1", one character from the bracket class, one
     * digit, then eight more digits. For example "13812345678" matches, while "1381234567" (10
     * digits) and "" do not.
     */
    private boolean validatePhone(String phone) {
        Pattern pattern = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$");
        return pattern.matcher(phone).matches();
    }

    /**
     * Turns off the SDK's own toast, sets the goods name, str, murl and picture as the content,
     * then shares directly to platform s. Only a completion code of 200 counts as success:
     * shareInfo is called and dialogS2 is dismissed even if that call throws. Exceptions during
     * setup are swallowed, so nothing appears.
     */
    private void share(SHARE_MEDIA s) {
        try {
            mShareController.getConfig().closeToast();
            // 初始化分享内容
            ShareUtils.setShareContent(WelfareContentActivity.this,
                    welfare.getGoods_name(), str, murl,
                    mShareController, welfare.getGoods_picture());
            mShareController.directShare(WelfareContentActivity.this, s,
                    new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform,
                                               int eCode, SocializeEntity entity) {
                            if (eCode == 200) {
                                try {
                                    shareInfo();
                                    if (!OtherUtils.isEmpty(dialogS2)) {
                                        dialogS2.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (!OtherUtils.isEmpty(dialogS2)) {
                                        dialogS2.dismiss();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * The same steps as share, except that on success it dismisses dialogS, the share sheet opened
     * from the redemption result.
     */
    private void share1(SHARE_MEDIA s) {
        try {
            mShareController.getConfig().closeToast();
            // 初始化分享内容
            ShareUtils.setShareContent(WelfareContentActivity.this,
                    welfare.getGoods_name(), str, murl,
                    mShareController, welfare.getGoods_picture());
            mShareController.directShare(WelfareContentActivity.this, s,
                    new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform,
                                               int eCode, SocializeEntity entity) {
                            if (eCode == 200) {
                                try {
                                    shareInfo();
                                    if (!OtherUtils.isEmpty(dialogS)) {
                                        dialogS.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (!OtherUtils.isEmpty(dialogS)) {
                                        dialogS.dismiss();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Reports the share with the item's game id and the user id. On code "0", a non-empty amount
     * other than "0" is shown, so amount "5" gives "分享成功，金币+5", while "0" or an empty amount gives
     * the plain message. Failures and other codes are ignored.
     */
    private void shareInfo() {
        HttpManager.getInstance().get(
                Constant.SHARE_INFO_URL
                        + BaseUtil.getContentData(this) + "&id="
                        + welfare.getGame_id() + "&userid="
                        + VqsApplication.userInfo.getUserId(),
                new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            String error, amout;
                            JSONObject jo = JSONObject.parseObject(result);
                            error = jo.getString("error");
                            if ("0".equals(error)) {
                                amout = jo.getString("amount");
                                if (OtherUtils.isNotEmpty(amout)
                                        && !"0".equals(amout)) {
                                    ToastUtil.showInfo(
                                            WelfareContentActivity.this,
                                            "分享成功，金币+" + amout);
                                } else {
                                    ToastUtil.showInfo(
                                            WelfareContentActivity.this,
                                            "分享成功");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorID) {
                    }
                });

    }

    /**
     * Submits the contact form with the phone, WeChat and QQ text, the channel and the encrypted
     * device id. On code "0" it clears all three fields, closes the form and reloads the details.
     * Any other code shows the server's "msg", and a transport failure shows the error id.
     */
    private void sendMessage() {
        HttpManager.getInstance().post(GlobalURLNEW.GIFT_CONVERTFULI,
                new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObj = JSONObject.parseObject(result);
                        // 错误编号
                        String code = jsonObj.getString("error");

                        // 判断获取状态 "0"代表成功
                        if ("0".equals(code)) {
                            ToastUtil.showInfo(WelfareContentActivity.this,
                                    "领取成功，等待客服和您联系");
                            etWeixin.getText().clear();
                            etQq.getText().clear();
                            etPhone.getText().clear();
                            dialogx.dismiss();
                            getData();
                        } else {
                            ToastUtil.showInfo(WelfareContentActivity.this,
                                    jsonObj.getString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(String errorID) {
                        ToastUtil.showInfo(WelfareContentActivity.this,
                                errorID);
                    }
                }, "userid", VqsApplication.userInfo.getUserId(), "goods_id",
                welfare.getGoods_id(), "phone", etPhone.getText()
                        .toString(), "weixin", etWeixin.getText().toString(),
                "qq", etQq.getText().toString(), "qudao",
                DeviceUtils.getQudao(this), "imie", BaseUtil
                        .encryptData(DeviceUtils.getDeviceIMEI(this)
                                + DeviceUtils.getDeviceMac(this)));
    }

    /**
     * Set at construction, so the SSO handling in onActivityResult and the share calls can use it
     * at any point in the activity's life.
     */
    private final UMSocialService mShareController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

}
