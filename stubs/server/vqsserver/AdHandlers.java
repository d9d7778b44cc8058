package vqsserver;

import java.time.LocalDate;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: ads. The open-screen ads that run today, and the splash ad network's ids
 * for a package and channel. Data: data/ads.json.
 */
public class AdHandlers {

	static void register() {
		StubServer.on("advert", "advert", "openAd", AdHandlers::openAd);
		StubServer.on("advert", "advert", "getAdsNew", AdHandlers::adConfig);
	}

	/** {"error":"0","data":[ads whose begin..end holds today, their paths as URLs on this server]} */
	static Object openAd(Request request) {
		String today = LocalDate.now().toString();
		JSONArray data = new JSONArray();
		for (Object item : Data.area("ads").getJSONArray("openAds")) {
			JSONObject ad = (JSONObject) item;
			if (today.compareTo(ad.getString("begin")) >= 0 && today.compareTo(ad.getString("end")) <= 0) {
				JSONObject row = (JSONObject) ad.clone();
				row.remove("begin");
				row.remove("end");
				for (String link : new String[] { "thumb", "icon", "url", "downUrl" }) {
					row.put(link, Data.url(ad.getString(link)));
				}
				data.add(row);
			}
		}
		return StubServer.ok(data);
	}

	/** {"error":"0","kaiping":[{"app_id","ad_id"}]} for the package and channel; error "1" without a token or a match. */
	static Object adConfig(Request request) {
		if (request.param("token") == null || request.param("token").isEmpty()) {
			return StubServer.error("token missing");
		}
		for (Object item : Data.area("ads").getJSONArray("adConfigs")) {
			JSONObject config = (JSONObject) item;
			if (config.getString("package").equals(request.param("package"))
					&& config.getString("qudao_id").equals(request.param("qudao_id"))) {
				JSONObject ids = new JSONObject().fluentPut("app_id", config.getString("app_id")).fluentPut("ad_id", config.getString("ad_id"));
				return new JSONObject().fluentPut("error", "0").fluentPut("kaiping", new JSONArray().fluentAdd(ids));
			}
		}
		return StubServer.error("no ad for this package and channel");
	}
}
