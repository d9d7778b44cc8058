/*
 * Builds a tab's entry list once from its "tab" argument and shows it through an ArrayAdapter that
 * wraps the entries list directly. A click either starts sign-in or opens the entry's activity.
 * For the third tab it also fetches collections from the server, appends one entry for each when
 * the reply arrives, and then refreshes the adapter. The entries list outlives the view, so when
 * the view is recreated the static entries are not added twice and the fetch is not repeated.
 */
package com.sydera.iphoneassess.fragment;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.activity.AbnormalActivity;
import com.sydera.iphoneassess.activity.AboutActivity;
import com.sydera.iphoneassess.activity.AppDownManagerActivity;
import com.sydera.iphoneassess.activity.AppUnInstallManagerActivity;
import com.sydera.iphoneassess.activity.BigGameActivity;
import com.sydera.iphoneassess.activity.CompilationsContentActivity;
import com.sydera.iphoneassess.activity.GameCollectionActivity;
import com.sydera.iphoneassess.activity.HotSearchListActivity;
import com.sydera.iphoneassess.activity.MessageActivity;
import com.sydera.iphoneassess.activity.MobilePhoneCacheClearActivity;
import com.sydera.iphoneassess.activity.PersonalActivity;
import com.sydera.iphoneassess.activity.PingceActivity;
import com.sydera.iphoneassess.activity.SystemSetActivity;
import com.sydera.iphoneassess.activity.TaskDownActivity;
import com.sydera.iphoneassess.activity.WelfareActivity;
import com.sydera.iphoneassess.activity.WinActivity;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalTabText;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.youxiquan.BaseUtil;
import com.user.manager.PersonManager;
import com.user.manager.ThirdUserLogonUtil;

/**
 * 主界面的一个标签页：一列入口，点一项进入对应的页面。参数 "tab" 是 GlobalTabText 的标签名。
 */
public class EntryListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** 一个入口：名称、页面、参数，needLogon 的先登录 */
	static class Entry {
		private final String name;
		private final Class<?> target;
		private final Bundle extras;
		private final boolean needLogon;

		Entry(String name, Class<?> target, Bundle extras, boolean needLogon) {
			this.name = name;
			this.target = target;
			this.extras = extras;
			this.needLogon = needLogon;
		}

		/**
		 * ArrayAdapter with simple_list_item_1 shows each item's toString(), so this is the label
		 * the row displays.
		 */
		@Override
		public String toString() {
			return name;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();
	private ArrayAdapter<Entry> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// entries is a field that survives the view being destroyed. This guard stops a recreated
		// view from appending the same entries again.
		if (entries.isEmpty()) {
			addEntries(getArguments().getString("tab"));
		}
		// The adapter wraps entries itself, so items that getCompilations adds later show up after
		// notifyDataSetChanged.
		adapter = new ArrayAdapter<Entry>(getActivity(), android.R.layout.simple_list_item_1, entries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

	private void addEntries(String tab) {
		if (GlobalTabText.TAB_ONE_TEXT.equals(tab)) {
			add("热搜榜", HotSearchListActivity.class, null, false);
			add("评测", PingceActivity.class, null, false);
		} else if (GlobalTabText.TAB_TWO_TEXT.equals(tab)) {
			add("变态版游戏", AbnormalActivity.class, null, false);
			add("大型游戏", BigGameActivity.class, null, false);
		} else if (GlobalTabText.TAB_THREE_TEXT.equals(tab)) {
			// Given a Bundle instead of null because onItemClick puts the userId into it.
			add("游戏收藏", GameCollectionActivity.class, new Bundle(), true);
			getCompilations();
		} else if (GlobalTabText.TAB_FOUR_TEXT.equals(tab)) {
			add("福利", WelfareActivity.class, null, true);
			add("下载赚金币", TaskDownActivity.class, null, false);
			add("我的消息", MessageActivity.class, null, true);
			add("个人中心", PersonalActivity.class, null, true);
		} else {
			add("下载管理", AppDownManagerActivity.class, null, false);
			add("卸载管理", AppUnInstallManagerActivity.class, null, false);
			add("手机清理", MobilePhoneCacheClearActivity.class, null, false);
			add("悬浮窗", WinActivity.class, null, false);
			add("设置", SystemSetActivity.class, null, false);
			add("关于", AboutActivity.class, null, false);
		}
	}

	private void add(String name, Class<?> target, Bundle extras, boolean needLogon) {
		entries.add(new Entry(name, target, extras, needLogon));
	}

	/**
	 * 服务器的合集列表，每个合集一项
	 */
	private void getCompilations() {
		// Only page 1 is requested, so collections beyond the first page never get an entry.
		HttpManager.getInstance().get(GlobalURLNEW.HEJI_LIST + BaseUtil.getContentData(getActivity()) + "&page=1",
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							// Expects {"data":[{"id":…,"title":…},…]}. Each item becomes an entry
							// that opens CompilationsContentActivity with compilationsID set and
							// otherID set to "0". A missing "data" array or malformed JSON throws
							// into the catch below.
							JSONArray data = JSONObject.parseObject(result).getJSONArray("data");
							for (int i = 0; i < data.size(); i++) {
								Bundle bundle = new Bundle();
								bundle.putString("compilationsID", data.getJSONObject(i).getString("id"));
								bundle.putString("otherID", "0");
								add("合集：" + data.getJSONObject(i).getString("title"), CompilationsContentActivity.class, bundle, false);
							}
							// adapter is still null if the reply arrives before onCreateView
							// assigns it. The entries appear anyway once the adapter is built,
							// because it wraps the same list.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request leaves only the static entries.
					@Override
					public void onFailure(String errorID) {
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Entry entry = entries.get(position);
		Context context = getActivity();
		// An entry that needs sign-in starts the login flow and returns, so this tap does not open
		// the activity.
		if (entry.needLogon && !PersonManager.getPersonManager().getUserIsLogon()) {
			ToastUtil.showInfo(context, "正在登陆请稍候...");
			ThirdUserLogonUtil.userLogin(context);
			return;
		}
		if (entry.target == GameCollectionActivity.class) {
			// Runs on every click and overwrites the previous value in the same shared Bundle, so
			// it always holds the current user's id.
			entry.extras.putString("userId", VqsApplication.userInfo.getUserId());
		}
		IntentUtils.goTo(context, entry.target, entry.extras);
	}
}
