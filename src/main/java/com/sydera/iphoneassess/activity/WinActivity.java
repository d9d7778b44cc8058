/*
 * Shows a full-screen translucent window over other apps with two grids: apps matched to the ones
 * installed on the device, and promoted apps. onCreate adds the window through showFloatView,
 * which also looks up both grids. It then either posts the installed package list to the server,
 * if more than six hours have passed since the last fetch, or parses the response cached in
 * preferences. Both paths fill the same two lists and call showMatchedApps before
 * showPromotedApps. A tap launches an installed app or starts a download on a worker thread, which
 * reports progress through the handler; hide removes the window on pause, destroy and most
 * navigation.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.WinGridViewAdapter;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalURL;
import com.sydera.iphoneassess.entity.AppInfo;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.FileUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.weixin.WeiXinHongBaoActivity;

import java.util.ArrayList;
import java.util.List;

public class WinActivity extends Activity implements View.OnClickListener,View.OnTouchListener {
    private WindowManager wmManager;
    private View floatView;
    GridView down_gridview;
    private GridView download_gridview;
    /**
     * Backs the matched grid; each showMatchedApps call replaces it, and that grid's click
     * listener reads tapped positions from whatever list it holds at that time.
     */
    private List<AppInfo> appInfos2 = null;
    /**
     * Read once, when the activity is constructed, from the preference that httpPost writes after
     * each non-empty response; it is the source for the cached branch of onCreate.
     */
    String jsonResule = SharedPreferencesUtils.getStringDate("jsonResule");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThirdUserLogonUtil.userLogin(VqsApplication.getInstance());
        // A failure here is caught so the data path still runs; the grids would then be null, and
        // the resulting exception is caught around the show calls.
        try {
            showFloatView();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // is6Hlater stores the current time whenever it returns true, so the check itself stamps
        // the fetch time before the request is even sent.
        if(is6Hlater()) {
            jsonResule="";
            httpPost();
        }else {
            // Cached branch: "data" entries carry only a package name, while "tuisong" entries
            // carry the full promotion fields. If the cached string is empty or malformed, the
            // exception is caught and the lists stay empty or partly filled.
            List<AppInfo> appInfos= new ArrayList<>();
            List<AppInfo> appInfos3=new ArrayList<>();
            try {
                JSONObject ob = JSONObject.parseObject(jsonResule);
                JSONArray array = ob.getJSONArray("data");
                JSONArray array2 = ob.getJSONArray("tuisong");
                for (int i = 0; i <array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPkgName(jsonObject.getString("package"));
                    appInfos.add(appInfo);
                }
                for (int j = 0; j < array2.size(); j++) {
                    JSONObject jsonObject1 = array2.getJSONObject(j);
                    AppInfo appInfo2 = new AppInfo();
                    appInfo2.setAppId(jsonObject1.getString("appId"));
                    appInfo2.setCatid(jsonObject1
                            .getString("catid"));
                    appInfo2
                            .setThumb(jsonObject1.getString("thumb"));
                    appInfo2.setTitle(jsonObject1.getString("title"));
                    appInfo2.setDownUrl(jsonObject1
                            .getString("downUrl"));
                    appInfo2.setPkgName(jsonObject1
                            .getString("packagename"));
                    appInfos3.add(appInfo2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Order matters only for clarity of data flow: showMatchedApps also takes the last
                // two promoted entries, and both grids were found in showFloatView.
                showMatchedApps(appInfos,appInfos3);
                showPromotedApps(appInfos3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares against 6 * 60 * 60 * 1000 = 21,600,000 ms. Example: last stamp at 08:00, now 14:30
     * gives 6.5 h, so it stores 14:30 and returns true; at 13:59 it returns false and leaves the
     * stamp unchanged.
     */
    private boolean is6Hlater() {
        Long lastTime = SharedPreferencesUtils.getLongDate("lastDataW");
        boolean sixHoursPassed = false;
        if (System.currentTimeMillis() - lastTime > 6 * 60 * 60 * 1000L) {
            SharedPreferencesUtils.setLongDate(
                    "lastDataW",
                    System.currentTimeMillis());
            sixHoursPassed = true;
        }
        return sixHoursPassed;
    }

    /**
     * Sends the comma-separated list from getSysAllAppInfo as form field "param". An empty result
     * or a failure leaves the grids unfilled; because the timestamp was already updated, later
     * launches within six hours read the preference that still holds the previous response.
     */
    private void httpPost() {
        HttpManager.getInstance().post(com.sydera.iphoneassess.constant.GlobalURLNEW.MATCH_GAME, new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(String result) {
                        List<AppInfo> appInfos= new ArrayList<>();
                        List<AppInfo> appInfos3=new ArrayList<>();
                        if(!OtherUtils.isEmpty(result)) {
                        try {
                            // The raw response is stored before parsing, so whatever text arrived
                            // becomes the cache for the next six hours even if parsing below
                            // fails.
                            SharedPreferencesUtils.setStringDate("jsonResule", result);
                            JSONObject ob = JSONObject.parseObject(result);
                            JSONArray array = ob.getJSONArray("data");
                            JSONArray array2 = ob.getJSONArray("tuisong");
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setPkgName(jsonObject.getString("package"));
                                appInfos.add(appInfo);
                            }
                            for (int j = 0; j < array2.size(); j++) {
                                JSONObject jsonObject1 = array2.getJSONObject(j);
                                AppInfo appInfo2 = new AppInfo();
                                appInfo2.setAppId(jsonObject1.getString("appId"));
                                appInfo2.setCatid(jsonObject1
                                        .getString("catid"));
                                appInfo2
                                        .setThumb(jsonObject1.getString("thumb"));
                                appInfo2.setTitle(jsonObject1.getString("title"));
                                appInfo2.setDownUrl(jsonObject1
                                        .getString("downUrl"));
                                appInfo2.setPkgName(jsonObject1
                                        .getString("packagename"));
                                appInfos3.add(appInfo2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            showMatchedApps(appInfos,appInfos3);
                            showPromotedApps(appInfos3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                    }

                    @Override
                    public void onFailure(String errorID) {}
                }, "param", getSysAllAppInfo(WinActivity.this));
    }

    /**
     * Builds the matched list in three parts: each server package is resolved locally through
     * getAppName, then up to the last two promoted entries are added, then this app's own entry
     * goes last. Adapter mode "2" is used for this grid.
     */
    private void showMatchedApps(List<AppInfo> appInfos,List<AppInfo> appInfos3) {
        if(appInfos!=null) {
            AppInfo appInfo = new AppInfo();
            appInfos2=new ArrayList<>();
            for (int i = 0; i < appInfos.size(); i++) {
                    appInfo = getAppName(appInfos.get(i).getPkgName());
                    appInfos2.add(appInfo);
            }
            if(appInfos3!=null) {
                // Takes at most the final two entries. With 5 promoted items it adds indices 3 and
                // 4; with 1 item, max(-1, 0) = 0, so only index 0.
                for (int i = Math.max(appInfos3.size() - 2, 0); i < appInfos3.size(); i++) {
                    appInfos2.add(appInfos3.get(i));
                }
            }
            // The app's own package is installed by definition, so this last tile always resolves
            // to a real label and icon.
            appInfos2.add(getAppName("com.sydera.iphoneassess"));
            WinGridViewAdapter downloadGridviewadapter = new WinGridViewAdapter(
                    WinActivity.this, appInfos2, "2");
            download_gridview.setAdapter(downloadGridviewadapter);
            download_gridview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // A package with no launch intent makes the start fail; the catch then
                            // treats the entry as not installed and downloads it instead.
                            try {
                                Intent intent = getPackageManager()
                                        .getLaunchIntentForPackage(
                                                appInfos2.get(position).getPkgName());
                                startActivity(intent);
                            } catch (Exception e) {
                                // downApp does file and service work, so it runs off the main
                                // thread and reports back only through the handler.
                                new Thread() {
                                    public void run() {
                                        downApp(appInfos2.get(position));
                                    }
                                }.start();
                            }

                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        // Finishing here means the overlay activity never stays behind in the back stack once the
        // user leaves it.
        finish();
        // getParent is non-null only while the view is attached to the WindowManager, so this
        // avoids removing a view that hide already removed.
        if( floatView.getParent()!=null){
            wmManager.removeView(floatView);
        }
        super.onPause();
    }

    /**
     * Uses adapter mode "1"; unlike the matched grid, every tap goes straight to a download
     * without trying to launch an installed copy.
     */
    private void showPromotedApps(List<AppInfo> appInfos) {
        if(appInfos!=null) {
            WinGridViewAdapter downloadGridviewadapter1 = new WinGridViewAdapter(
                    WinActivity.this, appInfos, "1");
            down_gridview.setAdapter(downloadGridviewadapter1);
            down_gridview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            new Thread() {
                                public void run() {
                                    downApp(appInfos.get(position));
                                }
                            }.start();

                        }
                    });
        }
    }

    /**
     * Reads the label and icon from the local PackageManager. For a package that is not installed,
     * the returned AppInfo has no name, icon or package set, so that grid tile has nothing to
     * show.
     */
    private AppInfo getAppName(String packageName) {
        // 包管理操作管理类
        PackageManager pm = getPackageManager();
        AppInfo appInfo = new AppInfo();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // 获取应用程序的名字，不是包名，而是清单文件中的labelname
            String name = pm.getApplicationLabel(info).toString();
                appInfo.setAppIcon(getIconFromPackageName(packageName,
                        WinActivity.this));
                appInfo.setAppName(name);
                appInfo.setPkgName(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
            return appInfo;
    }

    /**
     * Tries to load the other package's launcher icon at xhdpi, hdpi and tvdpi, in that order, and
     * returns the first non-null one. If that fails or finds nothing, it falls back to
     * ApplicationInfo.loadIcon, and it returns null when the package is not installed.
     */
    public static Drawable getIconFromPackageName(String pkgName,Context cxt) {
        PackageManager pm = cxt.getPackageManager();
        Drawable icon = null;
        // getDrawableForDensity exists only from API 15, hence the version gate before the density
        // loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                // Gives access to that package's own Resources, so its icon resource id can be
                // resolved directly at a chosen density.
                Context otherAppCtx = cxt.createPackageContext(pkgName,
                        Context.CONTEXT_IGNORE_SECURITY);
                int displayMetrics[] = {DisplayMetrics.DENSITY_XHIGH,
                        DisplayMetrics.DENSITY_HIGH,
                        DisplayMetrics.DENSITY_TV};
                for (int displayMetric : displayMetrics) {
                    try {
                        icon = otherAppCtx.getResources().getDrawableForDensity(
                                pi.applicationInfo.icon, displayMetric);
                    } catch (Resources.NotFoundException e) {
                        Log.d("NameNotFound___", "NameNotFound for"
                                + pkgName + " @ density: "
                                + displayMetric);
                        // A density with no matching resource just moves on to the next one in the
                        // list.
                        continue;
                    }
                    if (icon != null) {
                        return icon;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Any failure in the density path ends up here and falls back to the default icon loader.
        icon = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return icon;
        }
        icon = appInfo.loadIcon(pm);
        return icon;
    }

    /**
     * Converts a promoted entry into a download job. The file name is the last URL segment:
     * ".../files/game.apk" gives "game.apk/", which is appended to FILE_SAVE_PATH; "." or ".."
     * become "vqsDownApp.apk".
     */
    private void downApp(AppInfo app) {
        VqsAppInfo appInfo = new VqsAppInfo();
        appInfo.setDownUrl(app.getDownUrl());
        String title = app.getTitle();
        appInfo.setTitle(title);
        appInfo.setIcon(app.getThumb());
        String Url = app.getDownUrl();
        try {
            Url = app.getDownUrl().substring(
                    app.getDownUrl().lastIndexOf("/") + 1);
            if (".".equals(Url) || "..".equals(Url)) {
                Url = "vqsDownApp.apk";
            }
            appInfo.setFileName(Url + "/");
        } catch (Exception e) {
            appInfo.setFileName("vqsDownApp.apk/");
        }
        appInfo.setFileSavePath(GlobalURL.FILE_SAVE_PATH + appInfo.getFileName());
        // An existing file at that path shows the duplicate-download toast, and nothing is
        // downloaded.
        if (FileUtils.isFileExists(appInfo.getFileSavePath())) {
            handler.sendEmptyMessage(3);
        } else {
            try {
                // This runs on a worker thread, so toasts are posted to the handler rather than
                // shown directly.
                handler.sendEmptyMessage(1);
                DownloadService.getAppDownManager().down(getBaseContext(),
                        appInfo, null, null, true);
                // The base context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                IntentUtils.goTo(getBaseContext(), AppDownManagerActivity.class,
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                hide();

            } catch (Exception e) {
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    }

    /**
     * Comma-separated list built by getSysAllAppInfo; each call starts from this field's current
     * value rather than from an empty string.
     */
    private String packages = "";

    /**
     * 获取用户应用信息
     */
    public String getSysAllAppInfo(Context context) {
        List<PackageInfo> packgeList = AppUtils.queryAllListUserApp(context);
        if (null != packgeList && packgeList.size() > 0) {
            int len = packgeList.size();
            for (int i = 0; i < len; i++) {
                try {
                    ApplicationInfo applicationInfo = packgeList.get(i).applicationInfo;
                    // FLAG_SYSTEM has the value 1, so the masked result is either 0 or 1, and only
                    // apps without it are kept.
                    if (!((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
                        if (packages.equals("")) {
                            packages = packgeList.get(i).packageName;
                        } else {
                            packages = packages
                                    + ","
                                    + packgeList.get(i).packageName;
                        }
                    }
                } catch (Exception e) {
                    // A package that fails to read is logged and skipped, and the loop continues.
                    LogUtils.showErrorMessage(e);
                }
            }
            // Each pattern includes the trailing comma, so a name and its separator go together:
            // "a.b,X,c.d" becomes "a.b,c.d". A listed name in last position has no trailing comma
            // and is not matched. Two patterns further down name two adjacent packages and match
            // only that exact pair in that order.
            packages = packages.replaceAll("com.qiyi.video,","");
            packages = packages.replaceAll("com.qihoo.yunpan,","");
            packages = packages.replaceAll("com.sankuai.meituan,","");
            packages = packages.replaceAll("com.tencent.qqmusic,","");
            packages = packages.replaceAll("com.iflytek.speechcloud,","");
            packages = packages.replaceAll("com.ushaqi.zhuishushenqi,","");
            packages = packages.replaceAll("com.MobileTicket,","");
            packages = packages.replaceAll("com.duowan.mobile,","");
            packages = packages.replaceAll("com.baidu.input_miv6,","");
            packages = packages.replaceAll("com.tencent.mm,","");
            packages = packages.replaceAll("com.xiaomi.jr,","");
            packages = packages.replaceAll("com.budejie.www,","");
            packages = packages.replaceAll("com.gismart.guitar.tuner,","");
            packages = packages.replaceAll("com.wuba,com.tencent.djcity,","");
            packages = packages.replaceAll("com.maiziedu.app,","");
            packages = packages.replaceAll("com.tencent.qt.qtl,","");
            packages = packages.replaceAll("com.duokan.phone.remotecontroller,","");
            packages = packages.replaceAll("com.tencent.mtt,","");
            packages = packages.replaceAll("com.xiaomi.channel,","");
            packages = packages.replaceAll("com.lemon.faceu,com.xiaomi.shop,","");
            packages = packages.replaceAll("com.ovelin.guitartuna,","");
            packages = packages.replaceAll("com.miui.klo.bugreport,","");
            packages = packages.replaceAll("com.qiyi.video.sdkplayer,","");
            packages = packages.replaceAll("com.tencent.mobileqq,","");
            packages = packages.replaceAll("com.ss.android.essay.joke,","");
            packages = packages.replaceAll("com.ximalaya.ting.android,","");
            packages = packages.replaceAll("com.qihoo.appstore,","");
            packages = packages.replaceAll("com.yidian.xiaomi,","");
            packages = packages.replaceAll("com.jingdong.app.mall,","");
            packages = packages.replaceAll("com.autonavi.minimap,","");
            packages = packages.replaceAll("com.alibaba.android.rimet,","");
            packages = packages.replaceAll("com.iflytek.inputmethod,","");
            packages = packages.replaceAll("cn.kuwo.player,","");
            packages = packages.replaceAll("com.baidu.netdisk,","");
            packages = packages.replaceAll("com.taobao.taobao,","");
            packages = packages.replaceAll("com.xiaomi.smarthome,","");
            // This pattern has no trailing comma, so the name is removed but its separators stay:
            // "a,X,b" becomes "a,,b".
            packages = packages.replaceAll("com.eg.android.AlipayGphone","");
        }
        return packages;
    }
    /**
     * Constructed with the activity on the main thread, so it shows toasts for worker-thread
     * messages: 1 means download started, 2 means download failed, 3 means the file already
     * exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.showInfo(WinActivity.this, "正在下载......");
                    break;
                case 2:
                    ToastUtil.showInfo(WinActivity.this, "下载失败....");
                    break;
                case 3:
                    ToastUtil.showInfo(WinActivity.this, "不能重复下载....");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    // 创建浮动窗口设置布局参数的对象
    private void showFloatView() throws Exception {
        wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        floatView = View.inflate(WinActivity.this, R.layout.activity_fuchuang, null);
        // Picks TYPE_TOAST above API 18 and TYPE_SYSTEM_ALERT on older versions for the overlay
        // window type.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        download_gridview = (GridView) floatView.findViewById(R.id.download_gridview);
        down_gridview = (GridView) floatView.findViewById(R.id.down_gridview);
        // Search opens its screen and then removes the overlay so the new screen is visible.
        floatView.findViewById(R.id.sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goTo(WinActivity.this, SearchMainActivity.class);
                hide();
            }
        });
        floatView.findViewById(R.id.lingqufuli).setOnClickListener(this);
        floatView.findViewById(R.id.qianghongbao).setOnClickListener(this);
        floatView.findViewById(R.id.wanyouxi).setOnClickListener(this);
        floatView.findViewById(R.id.youxiquan).setOnClickListener(this);
        floatView.findViewById(R.id.gengduo).setOnClickListener(this);
        // NOT_FOCUSABLE keeps key input with the windows behind; NOT_TOUCH_MODAL passes touches
        // outside the view to them.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.gravity = Gravity.CENTER;
        // Prevents adding the same view twice, which the WindowManager would reject.
        if (floatView.getParent() == null) {
            wmManager.addView(floatView, wmParams);
        }
    }

    @Override
    protected void onDestroy() {
        // onPause normally removed the window already; hide's parent check makes this second
        // removal attempt harmless.
        super.onDestroy();
        hide();
    }

    @Override
    public void onClick(View v) {
        // The welfare, red-packet and game tiles remove the overlay after navigating. The
        // "youxiquan" tile (which sends "FM"="1" to MainActivity) and "gengduo" leave it in place
        // until onPause removes it.
        switch (v.getId()) {
            case R.id.lingqufuli:
                IntentUtils.goTo(this,WelfareActivity.class);
                hide();
                break;
            case R.id.qianghongbao:
                IntentUtils.goTo(this,WeiXinHongBaoActivity.class);
                hide();
                break;
            case R.id.wanyouxi:
                IntentUtils.goTo(this,BigGameActivity.class);
                hide();
                break;
            case R.id.youxiquan:
                Bundle bundle=new Bundle();
                bundle.putString("FM","1");
                IntentUtils.goTo(this,MainActivity.class,bundle);
                break;
            case R.id.gengduo:
                IntentUtils.goTo(this,Welcome2Activity.class);
                break;
        }
    }
    /**
     * Shared removal step for every exit path; it acts only while the view is attached.
     */
    private void hide(){
        if(floatView.getParent()!=null){
            wmManager.removeView(floatView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
