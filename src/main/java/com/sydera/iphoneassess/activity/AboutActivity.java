/*
 * Shows the about page and a support contact number that is cached in shared preferences and
 * refreshed from the KE_FU endpoint. onCreate either shows the cached value or fetches a new one.
 * It fetches when nothing is cached or the cache is older than twelve hours, and only if a network
 * is present. getData's success handler writes the value and its fetch time back to preferences,
 * which the next onCreate reads. Tapping the contact row opens a chat intent when the chat app is
 * installed.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.enums.NetState;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.NetWorkUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BaseUtil;

/**
 * 关于
 */
public class AboutActivity extends BannerBaseActivity {
    RelativeLayout relative_kefu;
    /**
     * Text view for the contact number, found in initView before any cached or fetched value is
     * written to it.
     */
    TextView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContextView(R.layout.activity_about);
        setColumnText("关于骑士");
        initView();
        hiddenIcon();

        if(!OtherUtils.isEmpty(SharedPreferencesUtils.getStringDate("qq"))){
            long nowTime = System.currentTimeMillis();
            // 4*60*60*1000*3 ms is 43,200,000 ms, twelve hours: a value saved 13 hours ago takes
            // the fetch branch, and one saved 2 hours ago is shown directly. When the cache is
            // stale and there is no network, nothing is written and the view keeps its layout
            // text.
            if((nowTime- SharedPreferencesUtils.getLongDate("lastTime")) > (4*60*60*1000*3)){
                if(NetWorkUtils.isConnected(this) != NetState.NET_NO){
                    try {
                        // Exceptions thrown while building or sending the request are printed and
                        // ignored, so the page still opens.
                        getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                ViewUtils.setTextData(view,SharedPreferencesUtils.getStringDate("qq"));
            }
        }else{
            // With no cached number, this fetch is the only path that sets the text.
            if(NetWorkUtils.isConnected(this) != NetState.NET_NO){
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        ViewUtils.setOnClickListener(this,R.id.relative_add,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The page opens in WebViewActivity3, with its address passed under the "url" key.
                bundle.putString("url","http://www.appsite.example");
                IntentUtils.goTo(AboutActivity.this.getActivity(), WebViewActivity3.class,bundle);
            }
        });
        view = ViewUtils.find(this, R.id.textView_num);
        relative_kefu = ViewUtils.find(this, R.id.relative_kefu);
        relative_kefu.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 try {
                                                     // The chat URL is fired only after the package
                                                     // check; the catch also absorbs the
                                                     // ActivityNotFoundException that startActivity
                                                     // throws if nothing handles the scheme.
                                                     if (AppUtils.isAppInstall(getPackageManager(), "com.tencent.mobileqq")) {
                                                         String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                                                         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                         ToastUtil.showInfo(AboutActivity.this, "要先加妹子好友哦");
                                                     }else{
                                                         ToastUtil.showInfo(AboutActivity.this, "QQ未安装,不能找妹子哦");
                                                     }
                                                 }catch (Exception e){
                                                     e.printStackTrace();
                                                 }
                                             }
                                         }
        );
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void setClipBoard(String str) {
        // android.content.ClipboardManager exists from API 11; older devices use the text-only
        // android.text version. Both come from the same CLIPBOARD_SERVICE.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager)this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", str);

            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(str);
        }
    }

    private void getData(){
        HttpManager.getInstance().getUrl(GlobalURLNEW.KE_FU + BaseUtil.getContentData(getActivity()), new HttpCallBackInterface() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonobject = JSONObject.parseObject(result);
                // An "error" value of 0 marks success; any other code leaves both preferences and
                // the view untouched.
                int code = jsonobject.getIntValue("error");
                if(code == 0){
                    long nowTimes = System.currentTimeMillis();
                    String qq = jsonobject.getString("qq");
                    SharedPreferencesUtils.setStringDate("qq",qq);
                    // The fetch time is stored even when "qq" is empty; the next onCreate then
                    // sees an empty cache and fetches again, whatever the twelve-hour window says.
                    SharedPreferencesUtils.setLongDate("lastTime",nowTimes);
                    // Only a non-empty value replaces the displayed text.
                    if(!OtherUtils.isEmpty(qq)) {
                        ViewUtils.setTextData(view, qq);
                    }
                }
            }

            @Override
            public void onFailure(String errorID) {

            }
        });
    }
}
