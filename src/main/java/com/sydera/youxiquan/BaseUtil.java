package com.sydera.youxiquan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sydera.iphoneassess.entity.UserGuan;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomListView;

/**
 * Helpers the game circle's and the app's screens share: request parameters, image options, list
 * footers and empty views, the keyboard and the image viewer.
 */
public class BaseUtil {

	public static void hideKeyboard(Activity activity) {
		if (activity == null || activity.getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	/** The parameters every request carries, as a query string that starts with "&". */
	public static String getContentData(Context context) {
		return "&version=" + Constant.VERSION_CODE + "&qudao=" + Constant.QUDAO;
	}

	/** Encodes device data (IMEI and MAC) for the "imie" parameter. */
	public static String encryptData(String data) {
		return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
	}

	public static DisplayImageOptions getImageoptions(int loadingRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(failRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** Options that show nothing while loading and res when there is no image. */
	public static DisplayImageOptions getImageoptionsNoloadingImg(int res) {
		return new DisplayImageOptions.Builder().showImageForEmptyUri(res).showImageOnFail(res).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/** Drops the apps that come again with an appID already in the list. */
	public static void removeSameDataByVqs(List<VqsAppInfo> list) {
		if (list == null) {
			return;
		}
		Set<Integer> ids = new HashSet<Integer>();
		for (Iterator<VqsAppInfo> it = list.iterator(); it.hasNext();) {
			if (!ids.add(it.next().getAppID())) {
				it.remove();
			}
		}
	}

	/** Drops the users that come again with a userid already in the list. */
	public static void removeDatabyguan(List<UserGuan> list) {
		if (list == null) {
			return;
		}
		Set<String> ids = new HashSet<String>();
		for (Iterator<UserGuan> it = list.iterator(); it.hasNext();) {
			if (!ids.add(it.next().getUserid())) {
				it.remove();
			}
		}
	}

	/** Removes the list's load-more footer: there is no further page. */
	public static void removeFooter(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter wrapper = (HeaderViewListAdapter) adapter;
			for (int i = wrapper.getFootersCount(); i > 0; i--) {
				listView.removeFooterView(wrapper.getView(wrapper.getCount() - 1, null, listView));
			}
		}
	}

	/** Shows the list's "no more" footer: there is no further page. */
	public static void showFooterCompleteInfo(CustomListView listView, BaseAdapter adapter) {
		ViewUtils.showFooterCompleteInfo(listView, R.string.custom_listview_footer_complete, adapter);
	}

	/** The images of these URLs, as a post's or a reply's row shows them. */
	public static ArrayList<Image> getImages(List<String> urls) {
		ArrayList<Image> images = new ArrayList<Image>();
		for (int i = 0; urls != null && i < urls.size(); i++) {
			images.add(new Image(urls.get(i)));
		}
		return images;
	}

	/** The list's empty view ("暂无数据"), beside it in its parent: made on the first call, the same one after. */
	public static View getEmptyView(Activity activity, ListView listView) {
		if (listView.getEmptyView() != null) {
			return listView.getEmptyView();
		}
		TextView emptyView = new TextView(activity);
		emptyView.setText("暂无数据");
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView, listView.getLayoutParams());
		listView.setEmptyView(emptyView);
		return emptyView;
	}

	/** Opens the image viewer on urls, at index. */
	public static void imageBrowser(Context context, int index, List<String> urls) {
		Intent intent = new Intent().putExtra("imageIndex", index).putExtra("imageUrls",
				urls == null ? new ArrayList<String>() : new ArrayList<String>(urls));
		IntentUtils.goTo(context, intent, CheckImgActivity.class, null);
	}
}
