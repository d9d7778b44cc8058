/*
 * Builds the home screen: a head bar bound to a tab host with five tabs. Each tab is an
 * EntryListFragment that receives its own tag as the "tab" argument. Intent extras can preselect a
 * tab, and one request fills the head bar's search hints from the first page of the hot-search
 * list. onResume refreshes the head bar (isHaveDown) and the user icon. onDestroy releases the
 * head bar and sets the field to null, and the network callback checks for that null.
 */
package com.sydera.iphoneassess.activity;

import android.os.Bundle;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalTabText;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.fragment.EntryListFragment;
import com.sydera.iphoneassess.fragment.FragmentTabHost;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.HomeManagerHeadIconLayout;
import com.sydera.iphoneassess.view.TabButton;
import com.sydera.youxiquan.BaseUtil;

/**
 * 主界面：顶部搜索、登录和下载，底部五个标签。
 * Bundle "type" 为 1 时打开"管理"标签；"FM"（悬浮窗的游戏圈）打开游戏圈所在的"福利"标签。
 */
public class MainActivity extends BaseActivity {
	private HomeManagerHeadIconLayout headLayout;
	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		headLayout = ViewUtils.find(this, R.id.main_head_layout);
		mTabHost = ViewUtils.find(this, android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
		headLayout.setTabHost(mTabHost);
		addTab(GlobalTabText.TAB_ONE_TEXT, R.drawable.tab_button_one_icon, R.string.home_tab_one_text);
		addTab(GlobalTabText.TAB_TWO_TEXT, R.drawable.tab_button_two_icon, R.string.home_tab_two_text);
		addTab(GlobalTabText.TAB_THREE_TEXT, R.drawable.tab_button_three_icon, R.string.home_tab_three_text);
		addTab(GlobalTabText.TAB_FOUR_TEXT, R.drawable.tab_button_four_icon, R.string.home_tab_four_text);
		addTab(GlobalTabText.TAB_FIVE_TEXT, R.drawable.tab_button_five_icon, R.string.home_tab_five_text);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// "type" is checked first. Bundle.getInt returns 0 when the key is absent, so only an
			// explicit 1 selects TAB_FIVE, and an intent carrying both keys still opens the fifth
			// tab.
			if (b.getInt("type") == 1) {
				mTabHost.setCurrentTabByTag(GlobalTabText.TAB_FIVE_TEXT);
			} else if (b.getString("FM") != null) {
				mTabHost.setCurrentTabByTag(GlobalTabText.TAB_FOUR_TEXT);
			}
		}
		getHotSearch();
	}

	/**
	 * The tag is both the tab's identity for setCurrentTabByTag and the fragment's "tab" argument.
	 */
	private void addTab(String tag, int icon, int title) {
		Bundle args = new Bundle();
		args.putString("tab", tag);
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag).setIndicator(
				new TabButton(this, icon, title, R.color.top_tab_label_text_color_black_blue, false));
		mTabHost.addTab(spec, EntryListFragment.class, args);
	}

	/**
	 * 热搜榜第一页的游戏名，作为顶部轮换的搜索提示
	 */
	private void getHotSearch() {
		HttpManager.getInstance().get(GlobalURLNEW.HOME_RESOU + BaseUtil.getContentData(this) + "&page=1",
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONArray data = JSONObject.parseObject(result).getJSONArray("data");
							// An empty list, or a screen already destroyed (headLayout set to null
							// in onDestroy), ends here without touching the head bar.
							if (data.isEmpty() || headLayout == null) {
								return;
							}
							String[] names = new String[data.size()];
							for (int i = 0; i < names.length; i++) {
								names[i] = data.getJSONObject(i).getString("title");
							}
							headLayout.setSearchTextData(names);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request is ignored, and no hints are set.
					@Override
					public void onFailure(String errorID) {
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		headLayout.isHaveDown();
		if (VqsApplication.userInfo != null) {
			headLayout.setUserIcon(VqsApplication.userInfo.getUserImage());
		}
	}

	@Override
	protected void onDestroy() {
		headLayout.onDestroyView();
		// Set to null after onDestroyView so a late getHotSearch answer sees null and returns.
		headLayout = null;
		super.onDestroy();
	}
}
