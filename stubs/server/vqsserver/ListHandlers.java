package vqsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: app lists and collections. The hot-search, modded and big-games lists are
 * paged (10 apps a page, "page" from 1; past the end an empty page); a collection is found by
 * "id" among the collections or the category collections. Data: data/lists.json (the apps
 * themselves are those of data/details.json).
 */
public class ListHandlers {

	static final int PAGE_SIZE = 10;

	static void register() {
		StubServer.on("vqsNew", "search", "hot", request -> appPage(request, "hot"));
		StubServer.on("vqsNew", "game", "biantai", request -> appPage(request, "biantai"));
		StubServer.on("vqsNew", "game", "pojie", request -> appPage(request, "pojie"));
		StubServer.on("vqsNew", "collection", "lists", ListHandlers::collections);
		StubServer.on("vqsNew", "collection", "content", request -> collection(request, "collections"));
		StubServer.on("vqsNew", "collection", "classifyContent", request -> collection(request, "classifies"));
	}

	/** {"error":"0","data":[the page's apps]} */
	public static Object appPage(Request request, String list) {
		return ok(apps(page(request, Data.area("lists").getJSONArray(list))));
	}

	/** {"error":"0","data":[{"id","title","thumb"}]}, a page of the collections */
	static Object collections(Request request) {
		JSONArray data = new JSONArray();
		for (Object item : page(request, Data.area("lists").getJSONArray("collections"))) {
			JSONObject collection = (JSONObject) item;
			data.add(new JSONObject().fluentPut("id", collection.getString("id")).fluentPut("title", collection.getString("title"))
					.fluentPut("thumb", Data.url(collection.getString("thumb"))));
		}
		return ok(data);
	}

	/** {"error":"0","data":{"title","content" (HTML),"thumb","app":[apps]}}; error "1" for an unknown id */
	static Object collection(Request request, String area) {
		for (Object item : Data.area("lists").getJSONArray(area)) {
			JSONObject collection = (JSONObject) item;
			if (collection.getString("id").equals(request.param("id"))) {
				return ok(new JSONObject().fluentPut("title", collection.getString("title"))
						.fluentPut("content", collection.getString("content"))
						.fluentPut("thumb", Data.url(collection.getString("thumb")))
						.fluentPut("app", apps(collection.getJSONArray("apps"))));
			}
		}
		return new JSONObject().fluentPut("error", "1").fluentPut("msg", "no such collection");
	}

	private static JSONArray page(Request request, JSONArray items) {
		int page = request.intParam("page", 1);
		JSONArray data = new JSONArray();
		for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
			data.add(items.get(i));
		}
		return data;
	}

	/** The apps of these ids, from the apps of data/details.json */
	private static JSONArray apps(JSONArray ids) {
		JSONArray data = new JSONArray();
		for (Object id : ids) {
			data.add(DetailsHandlers.app(String.valueOf(id)));
		}
		return data;
	}

	private static JSONObject ok(Object data) {
		return new JSONObject().fluentPut("error", "0").fluentPut("data", data);
	}
}
