package vqsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: an app's details and its tabs, by the app's id: the app, its comments, its
 * gifts (the gifts area's gifts of that game), its news and its helper tools. Data: data/details.json.
 */
public class DetailsHandlers {

	static void register() {
		StubServer.on("vqsNew", "game", "info", request -> answer("app", app(request.param("id"))));
		StubServer.on("vqsNew", "game", "comment", request -> answer("data", rows(Data.area("details").getJSONArray("comments"), "appID", request)));
		StubServer.on("vqsNew", "game", "gift", request -> answer("data", rows(Data.area("gifts").getJSONArray("gifts"), "game_id", request)));
		StubServer.on("vqsNew", "game", "news", request -> answer("data", rows(Data.area("details").getJSONArray("news"), "appID", request)));
		StubServer.on("vqsNew", "game", "auxiliary", DetailsHandlers::auxiliary);
	}

	/** {"error":"0", key: value}; error "1" for the details of an id no app has (its lists are empty). */
	private static Object answer(String key, Object value) {
		if (value == null) {
			return StubServer.error("no such app");
		}
		return new JSONObject().fluentPut("error", "0").fluentPut(key, value);
	}

	/** The app with its paths as URLs on this server (its screenshots too, "|" or "," between them). */
	static JSONObject app(String id) {
		JSONObject app = Data.row("details", "apps", "appID", id);
		if (app == null) {
			return null;
		}
		JSONObject row = (JSONObject) app.clone();
		row.remove("auxiliary");
		for (String link : new String[] { "icon", "downUrl", "youxishiping" }) {
			row.put(link, Data.url(app.getString(link)));
		}
		row.put("img", app.getString("img").replaceAll("(^|[|,])img/", "$1" + StubServer.base() + "img/"));
		return row;
	}

	/** The rows whose key is the requested id, their images as URLs. */
	private static JSONArray rows(JSONArray all, String key, Request request) {
		JSONArray rows = new JSONArray();
		for (Object item : all) {
			JSONObject row = (JSONObject) ((JSONObject) item).clone();
			if (row.getString(key).equals(request.param("id"))) {
				for (String link : new String[] { "avatar", "icon", "goods_picture" }) {
					if (row.containsKey(link)) {
						row.put(link, Data.url(row.getString(link)));
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	static Object auxiliary(Request request) {
		JSONObject app = Data.row("details", "apps", "appID", request.param("id"));
		JSONArray apps = new JSONArray();
		for (Object id : app == null ? new JSONArray() : app.getJSONArray("auxiliary")) {
			apps.add(app(String.valueOf(id)));
		}
		return answer("data", apps);
	}
}
