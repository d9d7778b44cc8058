/*
 * Shows the installed apps in a list and lets the user select all of them and uninstall the
 * selection in one batch. initData loads the apps on a pool thread and posts -2 so the main-thread
 * handler binds the adapter, then requests each app's size. The list of selected package names,
 * isUninstall, is shared by the adapter, the select-all thread, the uninstall thread and the
 * broadcast receiver. The receiver keeps the list in step with install and uninstall broadcasts,
 * and the handler turns numeric codes from background threads into UI updates.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.InstalledAppAdapter;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.InstalledAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.DialogUtils;
import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.Install;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 软件卸载分页类
 */
public class AppUnInstallManagerActivity extends BannerBaseActivity implements
        View.OnClickListener {

    /**
     * Registered in register() during onCreate and unregistered in onDestroy, so it only receives
     * broadcasts while the activity exists.
     */
    private InstalledReceiver installedReceiver;
    // 所有程序信息集合
    private LinkedList<InstalledAppInfo> installAppList;
    // 程序列表
    private ListView installedAppListView;
    // 所有程序信息适配器
    private InstalledAppAdapter adapter;
    // 加载和无数据
    private LoadDataErrorLayout loadDataErrorLayout;

    // 选中图标
    private ImageView choiceIconIV;
    // 一键卸载按钮
    private View oneKeyUninstallBT;
    // 一键卸载步局
    private View onKeyLayout;
    // 选中集合
    private List<String> isUninstall = new ArrayList<String>();
    // 是否全选
    private boolean isSelectAll = false;
    /**
     * Built once in initView and passed to the adapter. It is shown through handler code 4 and
     * dismissed through code 1, or directly by the receiver.
     */
    private Dialog uninstallDialog;
    /**
     * Stays false until the first onResume, so that first resume skips the visibility check. The
     * check runs instead when the adapter is bound by code -2.
     */
    private boolean firstEnter;

    /**
     * Created on the main thread, so background threads post codes here instead of touching views
     * themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // 添加新安装的应用
                    if (adapter != null && installAppList != null
                            && msg.obj != null) {
                        // The new entry goes into the same list the adapter was built with, so a
                        // notify is enough to show it.
                        installAppList.add((InstalledAppInfo) msg.obj);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 0:
                    // 通知刷新界面
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // 解散等待对话框
                    if (uninstallDialog != null && uninstallDialog.isShowing()) {
                        uninstallDialog.dismiss();
                    }
                    break;
                case 2:
                    // 请选择要卸载的软件
                    ToastUtil.showInfo(getActivity(), "请选择要卸载的应用");
                    break;
                case 3:
                    // 没有可卸载的软件
                    ToastUtil.showInfo(getActivity(), "没有可卸载的应用");
                    break;
                case 4:
                    // 显示等待对话框
                    if (uninstallDialog != null && !uninstallDialog.isShowing()) {
                        uninstallDialog.show();
                    }
                    break;
                // Code -2 builds the adapter around the shared installAppList and isUninstall
                // objects. Selections made in the adapter are therefore the ones the uninstall
                // thread later drains.
                case -2:
                    // 适配数据
                    adapter = new InstalledAppAdapter(getActivity(),
                            uninstallDialog, isUninstall, installAppList);
                    installedAppListView.setAdapter(adapter);
                    isShowListView();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主布局文件
        setBaseContextView(R.layout.app_uninstall_pager_layout);
        // 设置栏目名称
        setColumnText(R.string.app_uninstall_text);

        // Order matters: initView must run first, because the -2 handler case uses
        // installedAppListView and the adapter needs uninstallDialog.
        initView();
        register();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 初始化卸载中的等待对话框
        View view = ViewUtils.getLayout(getActivity(),
                R.layout.uninstall_working_dialog);
        uninstallDialog = DialogUtils.show(getActivity(), view, false);
        // 初始化列表
        installedAppListView = ViewUtils.find(this, R.id.listview);
        // 初始化加载和无数据布局
        loadDataErrorLayout = ViewUtils.find(this,
                R.id.load_data_error_layout);
        // 设置分隔线高度
        installedAppListView.setDividerHeight(1);
        // 在列表底部添加一个视图，该视图隐藏在一键卸载按钮的下面
        ViewUtils.addListViewFooterView(getActivity(), installedAppListView,
                100);

        // 初始化选中图标
        choiceIconIV = ViewUtils.find(this,
                R.id.app_uninstall_oneKey_choice_icon_iv);
        oneKeyUninstallBT = ViewUtils.find(this,
                R.id.app_uninstall_oneKey_uninstall_button);
        View choiceTV = ViewUtils.find(this,
                R.id.app_uninstall_oneKey_choice_text_tv);
        onKeyLayout = ViewUtils.find(this, R.id.oneKey_uninstall_layout);
        // 添加监听器
        choiceTV.setOnClickListener(this);
        choiceIconIV.setOnClickListener(this);
        oneKeyUninstallBT.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void initData() {
        // 获取全部程序信息
        installAppList = new LinkedList<InstalledAppInfo>();

        // The app scan runs off the main thread. The list object already exists, so the adapter
        // bound by -2 refers to the list being filled.
        VqsApplication.getLoadThreadPool().execute(new Runnable() {
            public void run() {

                try {
                    // The full list is added before -2 is sent, so the adapter starts with every
                    // app that was found.
                    installAppList.addAll(AppUtils.getSysAllAppInfo(getActivity()));
                    // 绑定适配器
                    HandlerUtils.sendEmpty(handler, -2);
                    // The size is taken once. Apps added later through code -1 are not sized by
                    // this loop.
                    int listSize = installAppList.size();
                    // 加载应用大小
                    for (int i = 0; i < listSize; i++) {
                        // Each size query has its own catch, so one failing package does not stop
                        // the others from being sized.
                        try {
                            AppUtils.queryPackageSize(installAppList.get(i),
                                    installAppList.get(i).getPackageName(),
                                    getActivity(), installAppList, handler);
                        } catch (Exception e) {
                            LogUtils.showErrorMessage(e);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.showErrorMessage(e);
                }
            }
        });
    }

    /**
     * 是否显示一键卸载
     */
    private void isShowListView() {
        // 如果有应用时
        if (adapter != null && adapter.getCount() > 0) {
            ViewUtils.setVisibility(View.VISIBLE, onKeyLayout);
            loadDataErrorLayout.hideAllLayout();
        } else {
            ViewUtils.setVisibility(View.GONE, onKeyLayout);
            ViewUtils.setVisibility(View.VISIBLE, loadDataErrorLayout);
            loadDataErrorLayout
                    .showNoDataLayout(4);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        // From the second resume on, the list is rechecked, because apps may have been removed
        // while the user was away.
        if (firstEnter) {
            isShowListView();
        } else {
            firstEnter = true;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 销毁广播接收
        ReceiverUtils.unregisterReceiver(getActivity(), installedReceiver);
        super.onDestroy();
    }

    /**
     * 注册广播
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        // Integer.MAX_VALUE is the highest priority the filter can take. The actions come from the
        // two RecevierState values given to ReceiverUtils.
        filter.setPriority(Integer.MAX_VALUE);

        installedReceiver = new InstalledReceiver();
        ReceiverUtils.registerReceiver(getActivity(), installedReceiver,
                filter, RecevierState.UNINSTALLSUC.value(),
                RecevierState.INSTALLSUC.value());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here, so clicking the text falls through and toggles the same way as
            // clicking the icon.
            case R.id.app_uninstall_oneKey_choice_text_tv:
                // 如果文本单击
            case R.id.app_uninstall_oneKey_choice_icon_iv:
                // 如果图标单击
                // 如果是全选，设置原单击，否则设置全选
                if (isSelectAll) {
                    isSelectAll = false;
                    choiceIconIV
                            .setImageResource(R.drawable.app_uninstall_item_choice_icon);
                } else {
                    isSelectAll = true;
                    choiceIconIV
                            .setImageResource(R.drawable.app_uninstall_item_choice_icon_h);
                }
                // 设置所有选中
                adapter.setSelectAll(isSelectAll);
                if (isSelectAll) {
                    // 开启线程添加要卸载的列表
                    new Thread() {
                        public void run() {
                            int allSize = adapter.getCount();
                            // 便利集合对象
                            for (int i = 0; i < allSize; i++) {
                                InstalledAppInfo installedAppInfo = (InstalledAppInfo) adapter
                                        .getItem(i);
                                // 判断封包名是不是空
                                if (installedAppInfo != null
                                        && OtherUtils
                                        .isNotEmpty(installedAppInfo
                                                .getPackageName())
                                        // 是否已添加到卸载集合
                                        && !isUninstall.contains(installedAppInfo
                                        .getPackageName())) {
                                    // 将要卸载的软件添加到集合中
                                    isUninstall.add(installedAppInfo
                                            .getPackageName());
                                }
                            }
                        }
                    }.start();
                } else {
                    // 清空卸载集合
                    isUninstall.clear();
                }
                break;
            case R.id.app_uninstall_oneKey_uninstall_button:
                // 如果点击了一键卸载
                // 判断列表是否有内容
                if (adapter.getCount() > 0) {
                    // 开启线程，卸载内容
                    new Thread() {
                        public void run() {
                            // An empty selection only posts code 2, which shows the "please
                            // choose" toast.
                            if (isUninstall.size() > 0) {
                                // 显示等待条
                                HandlerUtils.sendEmpty(handler, 4);
                                // The list is drained from the front, and each name is removed
                                // before its uninstall starts. The receiver can therefore see size
                                // 0 once the last package is in progress.
                                while (isUninstall.size() > 0) {
                                    String packagename = isUninstall.remove(0);
                                    int isStatus = Install.uninstallSilent(
                                            getActivity(), packagename);
                                    // Any status other than 1 falls back to the normal uninstall
                                    // path and dismisses the wait dialog, since that path does not
                                    // finish here.
                                    if (isStatus != 1) {
                                        Install.uninstallNormal(getActivity(),
                                                packagename);
                                        // 解散等待框
                                        HandlerUtils.sendEmpty(handler, 1);
                                    }
                                }

                                // 解散等待框
                                HandlerUtils.sendEmpty(handler, 1);

                            } else {
                                // 请选择要卸载的软件
                                HandlerUtils.sendEmpty(handler, 2);
                            }
                        }
                    }.start();
                } else {
                    // 无软件卸载
                    HandlerUtils.sendEmpty(handler, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so it reads the activity's adapter, handler and selection directly.
     */
    class InstalledReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取程序的包名
            String packageName = intent.getExtras().getString("package");
            // The broadcast action carries a number, which is parsed and mapped to a
            // RecevierState.
            switch (RecevierState.valueOf(Integer.parseInt(intent.getAction()))) {
                // 如果是安装成功的广播
                case INSTALLSUC:
                    // 判断获取的程序包名是否为空，适配器是否包含该应用
                    if (OtherUtils.isNotEmpty(packageName) && adapter != null
                            && !adapter.isContainApp(packageName)) {
                        // 向全部程序列表中添加一个新安装的应用
                        AppUtils.appConvertInstallApp(packageName, context,
                                handler);
                    }
                    break;
                // 如果是卸载成功的广播
                case UNINSTALLSUC:
                    // 判断获取的程序包名是否为空，适配器是否存在
                    if (OtherUtils.isNotEmpty(packageName) && adapter != null) {
                        // 删除列表中一个应用
                        adapter.removeItem(packageName);
                        // The batch loop removes names before uninstalling them, so an empty
                        // selection means the last chosen package has been handled and the wait
                        // dialog can close.
                        if (isUninstall.size() == 0) {
                            // 解散等待框
                            uninstallDialog.dismiss();
                        }
                        // Rechecks visibility so that removing the last app switches to the
                        // no-data layout.
                        isShowListView();
                    }
                    break;
            }

        }

    }

}
