package vqsserver;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: publishing a post to the game circle. The user must match its crc; the
 * picture (PNG bytes in Base64) is kept as an upload and the post joins the circle's posts
 * (data/circle.json), newest, as the user's own.
 */
public class PublishHandlers {

	static void register() {
		StubServer.on("vqsNew", "circle", "publish", PublishHandlers::publish);
	}

	/** POST userId, crc, content, pic. {"error":"0","data":{the post}} */
	static synchronized Object publish(Request request) {
		JSONObject user = UserHandlers.user(request.param("userId"));
		if (user == null || !user.getString("crc").equals(request.param("crc"))) {
			return StubServer.error("请先登录");
		}
		JSONArray posts = Data.area("circle").getJSONArray("posts");
		int id = 0;
		for (Object post : posts) {
			id = Math.max(id, ((JSONObject) post).getIntValue("id"));
		}
		String pic = request.param("pic") == null || request.param("pic").isEmpty() ? ""
				: StubServer.store("post_" + (id + 1) + ".png", Base64.getDecoder().decode(request.param("pic")));
		JSONObject post = new JSONObject().fluentPut("id", String.valueOf(id + 1)).fluentPut("user_id", user.getString("userid"))
				.fluentPut("type", "1").fluentPut("hub_id", "").fluentPut("hub_name", "")
				.fluentPut("content", String.valueOf(request.param("content")))
				.fluentPut("creat_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).fluentPut("pic", pic)
				.fluentPut("support", "0").fluentPut("equipment", "");
		posts.add(post);
		return StubServer.ok(post);
	}
}
