package com.wdj.ad;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Wandoujia ad SDK (there is no ad network here): it keeps a list of app ads and
 * answers getAds with one page of it, as a JSON array, on the main thread.
 */
public class WDJmanager {

	private static final int AD_COUNT = 20;
	private static WDJmanager instance;

	private final List<JSONObject> ads = new ArrayList<JSONObject>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized WDJmanager getInstance() {
		if (instance == null) {
			instance = new WDJmanager();
		}
		return instance;
	}

	private WDJmanager() {
		String host = System.getProperty("vqs.server", "http://www.appstore.example/");
		try {
			for (int id = 1; id <= AD_COUNT; id++) {
				JSONObject ad = new JSONObject();
				ad.put("id", String.valueOf(8000 + id));// ids that no app of the server's catalogue has
				ad.put("title", "推荐应用" + id);
				ad.put("packageName", "com.wdj.ad.app" + id);
				ad.put("description", "推荐应用" + id + "的介绍");
				ad.put("icon", host + "img/wdj_ad" + id + ".png");
				ad.put("img", host + "img/wdj_ad" + id + ".png");
				ad.put("url", host + "apk/wdj_ad" + id + ".apk");
				ad.put("downloadCount", String.valueOf(1000 * id));
				ad.put("FileSize", String.valueOf(id * 1024 * 1024));
				ad.put("md5", String.format("%032x", id));
				ad.put("detailParam", "pos=task&bid=" + (9000 + id) + "&from=wdj");
				ads.add(ad);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Answers the ads of page "page" (from 0), "count" a page; past the end, an empty array. */
	public void getAds(final HttpCallBackInterface callBack, int page, int count) {
		final JSONArray array = new JSONArray();
		for (int i = page * count; i < Math.min(ads.size(), (page + 1) * count); i++) {
			array.put(ads.get(i));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(array.toString());
			}
		});
	}
}
