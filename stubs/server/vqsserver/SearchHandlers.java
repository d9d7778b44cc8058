package vqsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: search. The apps of the catalogue (data/details.json) whose title or intro
 * holds the keyword, 10 a page ("page" from 1; past the end an empty page).
 */
public class SearchHandlers {

	private static final int PAGE_SIZE = 10;

	static void register() {
		StubServer.on("vqsNew", "search", "search", SearchHandlers::search);
	}

	/** {"error":"0","data":[the page's apps]} */
	static Object search(Request request) {
		String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim().toLowerCase();
		int from = (Math.max(request.intParam("page", 1), 1) - 1) * PAGE_SIZE;
		JSONArray data = new JSONArray();
		int found = 0;
		for (Object item : Data.area("details").getJSONArray("apps")) {
			JSONObject app = (JSONObject) item;
			String text = (app.getString("title") + " " + app.getString("intro")).toLowerCase();
			if (!keyword.isEmpty() && text.contains(keyword) && found++ >= from && data.size() < PAGE_SIZE) {
				data.add(DetailsHandlers.app(app.getString("appID")));
			}
		}
		return StubServer.ok(data);
	}
}
