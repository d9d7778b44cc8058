package vqsserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: the reviews and news articles. The list by page, an article by its id (with
 * its app, from the details area, or none), and the article's page, served at news/ID.html.
 * Data: data/news.json.
 */
public class NewsHandlers {

	static final int PAGE_SIZE = 5;

	static void register() {
		StubServer.on("vqsNew", "news", "lists", NewsHandlers::lists);
		StubServer.on("vqsNew", "news", "content", NewsHandlers::content);
	}

	/** {"error":"0","data":[a page of articles]}; error "1" past the last page. */
	static Object lists(Request request) {
		JSONArray data = new JSONArray();
		for (Object item : request.page(Data.area("news").getJSONArray("news"), PAGE_SIZE)) {
			JSONObject row = (JSONObject) ((JSONObject) item).clone();
			row.remove("content");
			row.put("icon", Data.url(row.getString("icon")));
			data.add(row);
		}
		if (data.isEmpty()) {
			return StubServer.error("no more");
		}
		return StubServer.ok(data);
	}

	static JSONObject article(String id) {
		return Data.row("news", "news", "newsid", id);
	}

	/** The article, counted as one more view: its page's URL and its app ({} when it has none). */
	static synchronized Object content(Request request) {
		JSONObject article = article(request.param("id"));
		if (article == null) {
			return StubServer.error("no such article");
		}
		article.put("views", String.valueOf(article.getIntValue("views") + 1));
		JSONObject app = DetailsHandlers.app(article.getString("appID"));
		String page = StubServer.base() + "news/" + article.getString("newsid") + ".html";
		JSONObject data = new JSONObject().fluentPut("title", article.getString("title"))
				.fluentPut("icon", Data.url(article.getString("icon")))
				.fluentPut("briefContent", article.getString("bianjidianping")).fluentPut("murl", page)
				.fluentPut("url", page).fluentPut("app", app == null ? new JSONObject() : app);
		return StubServer.ok(data);
	}

	/** news/ID.html: the text, its picture, its app's package and the next article. */
	static String page(String path) {
		JSONObject article = article(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
		if (article == null) {
			return null;
		}
		String id = article.getString("newsid");
		JSONObject app = DetailsHandlers.app(article.getString("appID"));
		String next = article(String.valueOf(Integer.parseInt(id) + 1)) == null ? "1" : String.valueOf(Integer.parseInt(id) + 1);
		return "<html><head><meta charset=\"UTF-8\"><title>" + article.getString("title") + "</title></head><body>"
				+ "<h1>" + article.getString("title") + "</h1><p>" + article.getString("content") + "</p>"
				+ "<a href=\"" + StubServer.base() + "img/news_" + id + ".jpg\"><img src=\"" + StubServer.base() + "img/news_" + id + ".jpg\"></a>"
				+ (app == null ? "" : "<p><a href=\"" + app.getString("downUrl") + "\">下载" + app.getString("title") + "</a></p>")
				+ "<p><a href=\"" + StubServer.base() + "news/" + next + ".html\">下一篇</a></p></body></html>";
	}
}
