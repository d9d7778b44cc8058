/*
 * Shows a pull-to-refresh list of apps loaded from the HOME_BIANTAI endpoint inside the banner
 * frame, and keeps rows in step with download and install events. onCreate builds one LinkedList
 * that the adapter and the HTTP callback share, so loading and state changes act on the same
 * items. The receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly
 * as long as the activity.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.AbnormalItemAdapter;
import com.sydera.iphoneassess.callback.HttpOtherCallBack;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.receiver.DownRecevier;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

import java.util.LinkedList;

public class AbnormalActivity extends BannerBaseActivity {

    private LinkedList<VqsAppInfo> mListItems;
    private PullRefreshListView actualListView;
    private AbnormalItemAdapter mAdapter;
    private HttpOtherCallBack httpOther;
    private DownRecevier receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setBaseContextView adds into the frame that BannerBaseActivity.onCreate looks up, so it
        // works only after super.onCreate has run.
        setBaseContextView(R.layout.custom_listview_pager2);
        setColumnText("变态版");

        actualListView = ViewUtils.find(this, R.id.pull_refresh_list);
        actualListView.initFooterView();
        actualListView.initHeaderView();
        mListItems = new LinkedList<VqsAppInfo>();
        mAdapter = new AbnormalItemAdapter(getActivity(),mListItems,actualListView);
        actualListView.setAdapter(mAdapter);

        LoadDataErrorLayout loadingLayout = ViewUtils.find(this, R.id.load_data_error_layout);
        // The request prefix ends in "&page=" with no value; HttpOtherCallBack receives it
        // together with the list, adapter, list view and error layout it updates.
        String url = GlobalURLNEW.HOME_BIANTAI + BaseUtil.getContentData(getActivity()) + "&page=";
        httpOther = new HttpOtherCallBack(this, url, mListItems,
                mAdapter, actualListView, loadingLayout, 1);
        // The receiver gets both the adapter and the callback, so a broadcast can redraw rows or
        // act through the loader.
        receiver = new DownRecevier(mAdapter,httpOther);
        IntentFilter downIntentFilter = new IntentFilter();
        ReceiverUtils.registerReceiver(getActivity(), receiver,downIntentFilter,
                RecevierState.CHANGEAPPSTATE.value(), RecevierState.DOWNSUCCESS.value(),
                RecevierState.ADDNEWDOWNLOAD.value(), RecevierState.INSTALLSUC.value(),
                RecevierState.UNINSTALLSUC.value(), RecevierState.CONNECTIVITY_CHANGE.value());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate and happens before super.onDestroy.
        ReceiverUtils.unregisterReceiver(getActivity(), receiver);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // When the activity comes back from being stopped, rows are redrawn from the current
        // shared list.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        super.onRestart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
