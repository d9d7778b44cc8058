package vqsserver;

import java.util.List;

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
		return StubServer.ok(apps(request.page(Data.area("lists").getJSONArray(list), PAGE_SIZE)));
	}

	/** {"error":"0","data":[{"id","title","thumb"}]}, a page of the collections */
	static Object collections(Request request) {
		JSONArray data = new JSONArray();
		for (Object item : request.page(Data.area("lists").getJSONArray("collections"), PAGE_SIZE)) {
			JSONObject collection = (JSONObject) item;
			data.add(new JSONObject().fluentPut("id", collection.getString("id")).fluentPut("title", collection.getString("title"))
					.fluentPut("thumb", Data.url(collection.getString("thumb"))));
		}
		return StubServer.ok(data);
	}

	/** {"error":"0","data":{"title","content" (HTML),"thumb","app":[apps]}}; error "1" for an unknown id */
	static Object collection(Request request, String area) {
		JSONObject collection = Data.row("lists", area, "id", request.param("id"));
		if (collection == null) {
			return StubServer.error("no such collection");
		}
		return StubServer.ok(new JSONObject().fluentPut("title", collection.getString("title"))
				.fluentPut("content", collection.getString("content"))
				.fluentPut("thumb", Data.url(collection.getString("thumb")))
				.fluentPut("app", apps(collection.getJSONArray("apps"))));
	}

	/** The apps of these ids, from the apps of data/details.json */
	private static JSONArray apps(List<Object> ids) {
		JSONArray data = new JSONArray();
		for (Object id : ids) {
			data.add(DetailsHandlers.app(String.valueOf(id)));
		}
		return data;
	}
}
