/*
 * Hosts the app detail screen as a ContentBaseFragment added into a frame layout, and can also be
 * started from a push message. When the launching intent carries a MiPushMessage under
 * "key_message", its content is used as an app id. The app's details are fetched, and the activity
 * relaunches itself with that app in a Bundle. Static fields show whether an instance is alive and
 * hold the shared Umeng share service used for SSO results.
 */
package com.sydera.iphoneassess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.fragment.interfaces.ContentBaseFragment;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ShareUtils;
import com.sydera.youxiquan.Constant;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 游戏或软件详情TabActivity
 */
public class AppContentPagerActivity extends BaseActivity {
    private ContentBaseFragment fragment;
    /**
     * Starts at 1 and is set to 2 just before the push-driven relaunch.
     */
    public static int otherN = 1;
    /**
     * True from the end of onCreate until onDestroy; because it is static, it reflects whichever
     * instance last changed it.
     */
    public static boolean isopen= false;
    public static UMSocialService mShareController = UMServiceFactory.getUMSocialService("com.umeng.share");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_base_activity_layout);
        ShareUtils.addQQZone(this);
        ShareUtils.addQQ(this);
        ShareUtils.addWXPlatform(this);

        // The push extra is optional; without it, the fragment is added with no fetch.
        MiPushMessage message = (MiPushMessage)getIntent().getSerializableExtra("key_message");
        if(!OtherUtils.isEmpty(message)){
            String ss = message.getContent();
            try {
                toVqs(ss);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addFragment();
        isopen = true;
    }

    private void toVqs(String id){
        HttpManager.getInstance().getUrl(Constant.GET_VQSINFO + "id=" + id, new HttpCallBackInterface() {
            @Override
            public void onSuccess(String result) {
                // The "app" object is serialised again and parsed into VqsAppInfo, then passed to
                // the relaunch under the "app" key.
                String temp = JSONObject.parseObject(result).getJSONObject("app").toString();
                VqsAppInfo info = JSONObject.parseObject(temp,VqsAppInfo.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("app",info);
                otherN = 2;
                IntentUtils.goTo(AppContentPagerActivity.this,AppContentPagerActivity.class,bundle,Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            @Override
            public void onFailure(String errorID) {

            }
        });

    }

    /**
     * Because super is not called, no fragment state is saved, so a recreated activity starts
     * without the old fragment and relies on onCreate to add a fresh one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    protected void addFragment() {
        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                // If reflection fails, fragment keeps its previous value (null on the first call),
                // and the add below throws, which the outer catch swallows.
                fragment = ContentBaseFragment.class.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Each call pushes its transaction onto the back stack, so repeated calls from
            // onNewIntent stack fragments.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.tab_base_activity_framelayout, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While a fragment exists, Back goes to fragment.exit() instead of the default handling.
        if(fragment!=null){
            fragment.exit();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isopen = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent before the new fragment is
        // created.
        setIntent(intent);
        try {
            addFragment();
        } catch (Exception e) {
            LogUtils.showErrorMessage(e);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng SSO handler registered for this request code, if one
        // exists.
        UMSsoHandler ssoHandler = mShareController.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
