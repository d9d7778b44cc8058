/*
 * Runs keyword searches and lists the apps found, with download buttons kept current by a
 * broadcast receiver. The hint comes from the "searchHintName" extra, or a default string when the
 * extra is empty. A tap on the search text or any editor action calls search. search falls back to
 * the extra when the box is empty, clears the shared list and starts a new paged loader on it. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.sydera.iphoneassess.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.HotSearchListAppAdapter;
import com.sydera.iphoneassess.callback.HttpOtherCallBack;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.receiver.DownRecevier;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

/**
 * 搜索：关键字框显示热搜提示 "searchHintName"，不输入时搜索提示词；结果分页显示，带下载按钮。
 */
public class SearchMainActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
	private EditText keywordEt;
	private String searchHintName;
	private PullRefreshListView listView;
	private LoadDataErrorLayout loadingLayout;
	/**
	 * The same list instance serves the adapter and every loader; search clears it in place rather
	 * than replacing it.
	 */
	private LinkedList<VqsAppInfo> mListItems = new LinkedList<VqsAppInfo>();
	private HotSearchListAppAdapter mAdapter;
	private DownRecevier receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main_activity_layout);
		searchHintName = getIntent().getStringExtra("searchHintName");
		keywordEt = ViewUtils.find(this, R.id.search_main_keyword_et);
		// When the extra is empty the hint shows the default text, but search falls back only to
		// searchHintName and never to that text.
		keywordEt.setHint(OtherUtils.isEmpty(searchHintName) ? getString(R.string.main_search_default_text) : searchHintName);
		keywordEt.setOnEditorActionListener(this);
		ViewUtils.setOnClickListener(ViewUtils.find(this, R.id.search_main_search_tv), this);
		listView = ViewUtils.find(this, R.id.pull_refresh_list);
		listView.initFooterView();
		mAdapter = new HotSearchListAppAdapter(this, mListItems);
		listView.setAdapter(mAdapter);
		loadingLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		loadingLayout.hideAllLayout();
		receiver = new DownRecevier(mAdapter);
		ReceiverUtils.registerReceiver(this, receiver, new IntentFilter(), RecevierState.CHANGEAPPSTATE.value(),
				RecevierState.DOWNSUCCESS.value(), RecevierState.ADDNEWDOWNLOAD.value(), RecevierState.INSTALLSUC.value(),
				RecevierState.UNINSTALLSUC.value());
	}

	@Override
	public void onClick(View v) {
		search();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		search();
		// Returning true consumes every editor action, so the keyboard does not also run its own
		// handling.
		return true;
	}

	/**
	 * 搜索框里的关键字，空的时候用提示词；从第一页重新加载
	 */
	private void search() {
		String keyword = keywordEt.getText().toString().trim();
		if (OtherUtils.isEmpty(keyword)) {
			keyword = searchHintName;
		}
		// Both the box and the extra are empty, so nothing is loaded.
		if (OtherUtils.isEmpty(keyword)) {
			ToastUtil.showInfo(this, "请输入要搜索的内容");
			return;
		}
		BaseUtil.hideKeyboard(this);
		// Old rows are cleared and redrawn before the new request starts.
		mListItems.clear();
		mAdapter.notifyDataSetChanged();
		ViewUtils.setVisibility(View.VISIBLE, loadingLayout);
		loadingLayout.showWaitLayout();
		try {
			// The keyword is URL-encoded as UTF-8, so "a b" becomes "a+b". The page number is left
			// off the end of the URL.
			new HttpOtherCallBack(this, GlobalURLNEW.SEARCH + BaseUtil.getContentData(this) + "&keyword="
					+ URLEncoder.encode(keyword, "UTF-8") + "&page=", mListItems, mAdapter, listView, loadingLayout, 1);
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected. If it were reached, the
			// list would stay empty with the waiting layout showing.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		ReceiverUtils.unregisterReceiver(this, receiver);
		super.onDestroy();
	}
}
