package vqsserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: the game circle's posts and replies, and the messages. My messages are
 * the replies others wrote to the user's posts, newest first; reading their first page clears the
 * user's unread count. System messages come from the official account. Both are paged by 10, a
 * page past the end answering error "1". Post lists (by user and kind, or a user's feed), a user's
 * replies, and a post with its replies, in the rows the app's beans read. Data: data/circle.json;
 * the users are the users area's.
 */
public class CircleHandlers {

	private static final int PAGE_SIZE = 10;

	static void register() {
		StubServer.on("vqsNew", "message", "my", CircleHandlers::myMessages);
		StubServer.on("vqsNew", "message", "admin", CircleHandlers::adminMessages);
		StubServer.on("vqsNew", "circle", "posts", CircleHandlers::posts);
		StubServer.on("vqsNew", "circle", "replies", CircleHandlers::replies);
		StubServer.on("vqsNew", "circle", "detail", CircleHandlers::detail);
	}

	private static List<JSONObject> rows(String key) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object item : Data.area("circle").getJSONArray(key)) {
			rows.add((JSONObject) item);
		}
		return rows;
	}

	private static JSONObject post(String id) {
		return Data.row("circle", "posts", "id", id);
	}

	/** Newest first, by "creat_at". */
	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		rows.sort((a, b) -> b.getString("creat_at").compareTo(a.getString("creat_at")));
		return rows;
	}

	private static Object page(List<JSONObject> rows, Request request) {
		List<JSONObject> page = request.page(rows, PAGE_SIZE);
		return page.isEmpty() ? StubServer.error("没有更多了") : StubServer.ok(page);
	}

	/** Data paths ("a.jpg,b.png") as URLs on this server. */
	private static List<String> urls(String paths) {
		List<String> urls = new ArrayList<String>();
		for (String path : paths.split(",")) {
			if (!path.isEmpty()) {
				urls.add(Data.url(path));
			}
		}
		return urls;
	}

	/** GET userid, page: the replies to the user's posts by others. */
	static synchronized Object myMessages(Request request) {
		String userId = request.param("userid");
		JSONObject user = UserHandlers.user(userId);
		if (user == null) {
			return StubServer.error("no such user");
		}
		if (request.intParam("page", 1) == 1) {
			user.put("unReadMsg", "0");
		}
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (JSONObject reply : rows("replies")) {
			if (userId.equals(post(reply.getString("card_id")).getString("user_id")) && !userId.equals(reply.getString("user_id"))) {
				JSONObject author = UserHandlers.user(reply.getString("user_id"));
				messages.add(new JSONObject().fluentPut("id", reply.getString("id")).fluentPut("card_id", reply.getString("card_id"))
						.fluentPut("content", reply.getString("content")).fluentPut("creat_at", reply.getString("creat_at"))
						.fluentPut("support", reply.getString("support")).fluentPut("user_equipment", reply.getString("equipment"))
						.fluentPut("pic_url", String.join(",", urls(reply.getString("pic_url"))))
						.fluentPut("user_id", author.getString("userid")).fluentPut("user_nickname", author.getString("nickname"))
						.fluentPut("user_avatar", Data.url(author.getString("avatar"))).fluentPut("user_honor", author.getString("honor")));
			}
		}
		return page(newestFirst(messages), request);
	}

	/** GET page: the system messages, their pictures as URLs. */
	static synchronized Object adminMessages(Request request) {
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (JSONObject message : rows("admin")) {
			JSONObject author = UserHandlers.user(message.getString("user_id"));
			messages.add(((JSONObject) message.clone()).fluentPut("pic", String.join(",", urls(message.getString("pic"))))
					.fluentPut("game_icon", Data.url(message.getString("game_icon")))
					.fluentPut("user_nickname", author.getString("nickname")).fluentPut("user_honor", author.getString("honor"))
					.fluentPut("user_avatar", Data.url(author.getString("avatar"))));
		}
		return page(newestFirst(messages), request);
	}

	/** A post as the app's Userinfo reads it, its replies counted. */
	private static JSONObject postRow(JSONObject post) {
		JSONObject author = UserHandlers.user(post.getString("user_id"));
		int replies = 0;
		for (JSONObject reply : rows("replies")) {
			replies += reply.getString("card_id").equals(post.getString("id")) ? 1 : 0;
		}
		return new JSONObject().fluentPut("postsId", post.getString("id")).fluentPut("userId", author.getString("userid"))
				.fluentPut("userName", author.getString("nickname")).fluentPut("userIconurl", Data.url(author.getString("avatar")))
				.fluentPut("msgContent", post.getString("content")).fluentPut("userDate", post.getString("creat_at"))
				.fluentPut("categoryId", post.getString("hub_id")).fluentPut("categoryName", post.getString("hub_name"))
				.fluentPut("userPraise", post.getString("support")).fluentPut("disscuss", String.valueOf(replies))
				.fluentPut("userClient", post.getString("equipment")).fluentPut("imageurls", urls(post.getString("pic")));
	}

	/** A reply as the app's ReplyUser reads it. */
	private static JSONObject replyRow(JSONObject reply) {
		JSONObject author = UserHandlers.user(reply.getString("user_id"));
		return new JSONObject().fluentPut("replyid", reply.getString("id")).fluentPut("postsId", reply.getString("card_id"))
				.fluentPut("replyContent", reply.getString("content")).fluentPut("replyTime", reply.getString("creat_at"))
				.fluentPut("replyUserid", author.getString("userid")).fluentPut("replyUserName", author.getString("nickname"))
				.fluentPut("replyUserIcon", Data.url(author.getString("avatar"))).fluentPut("replyUserHonor", author.getString("honor"))
				.fluentPut("replyPraisenum", reply.getString("support")).fluentPut("replyClient", reply.getString("equipment"))
				.fluentPut("imageurls", urls(reply.getString("pic_url")));
	}

	/**
	 * POST userId, other: "1"/"2" the user's posts, "3" the user's topics, "4" the feed of the user
	 * and of those the user follows; newest first.
	 */
	static synchronized Object posts(Request request) {
		String userId = request.param("userId");
		String other = request.param("other");
		JSONObject user = UserHandlers.user(userId);
		if (user == null) {
			return StubServer.error("no such user");
		}
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (JSONObject post : newestFirst(rows("posts"))) {
			String author = post.getString("user_id");
			boolean mine = author.equals(userId);
			if ("4".equals(other) ? mine || user.getJSONArray("follows").contains(author)
					: mine && post.getString("type").equals("3".equals(other) ? "2" : "1")) {
				posts.add(postRow(post));
			}
		}
		return StubServer.ok(posts);
	}

	/** POST userId: the user's replies, newest first. */
	static synchronized Object replies(Request request) {
		JSONArray replies = new JSONArray();
		for (JSONObject reply : newestFirst(rows("replies"))) {
			if (reply.getString("user_id").equals(request.param("userId"))) {
				replies.add(replyRow(reply));
			}
		}
		return StubServer.ok(replies);
	}

	/** POST id: the post ("data") and its replies ("reply"), oldest first. */
	static synchronized Object detail(Request request) {
		JSONObject post = post(request.param("id"));
		if (post == null) {
			return StubServer.error("no such post");
		}
		List<JSONObject> replies = newestFirst(rows("replies"));
		Collections.reverse(replies);
		JSONArray rows = new JSONArray();
		for (JSONObject reply : replies) {
			if (reply.getString("card_id").equals(post.getString("id"))) {
				rows.add(replyRow(reply));
			}
		}
		return StubServer.ok(postRow(post)).fluentPut("reply", rows);
	}
}
