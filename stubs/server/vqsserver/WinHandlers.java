package vqsserver;

import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: the quick panel's games. matchgame takes the user's installed packages and
 * answers the server's games among them ("data") and the games it promotes, those the user does
 * not have ("tuisong"), each downloadable at apk/PACKAGE.apk. Data: data/win.json ("games").
 */
public class WinHandlers {

	static void register() {
		StubServer.on("vqsNew", "game", "matchgame", WinHandlers::matchgame);
	}

	/** POST param: the installed packages, comma-joined. */
	static Object matchgame(Request request) {
		List<String> installed = Arrays.asList(String.valueOf(request.param("param")).split(","));
		JSONArray data = new JSONArray();
		JSONArray tuisong = new JSONArray();
		for (Object item : Data.area("win").getJSONArray("games")) {
			JSONObject game = (JSONObject) item;
			String pkg = game.getString("packagename");
			if (installed.contains(pkg)) {
				data.add(new JSONObject().fluentPut("package", pkg));
			} else {
				tuisong.add(((JSONObject) game.clone()).fluentPut("thumb", Data.url(game.getString("thumb")))
						.fluentPut("downUrl", StubServer.base() + "apk/" + pkg + ".apk"));
			}
		}
		return StubServer.ok(data).fluentPut("tuisong", tuisong);
	}
}
