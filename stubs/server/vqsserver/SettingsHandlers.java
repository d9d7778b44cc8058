package vqsserver;

import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: the support QQ number of a channel, and the app's own update (the latest
 * version, when newer than the asking one, and its package file). Data: data/settings.json.
 */
public class SettingsHandlers {

	static void register() {
		StubServer.on("vqsNew", "about", "kefu", SettingsHandlers::kefu);
		StubServer.on("vqsNew", "about", "update", SettingsHandlers::update);
		StubServer.on("vqsNew", "about", "apk", SettingsHandlers::apk);
	}

	/** {"error":0,"qq":number} for the channel "qudao"; error 1 for an unknown channel. */
	static Object kefu(Request request) {
		JSONObject kefu = Data.row("settings", "kefu", "qudao", request.param("qudao"));
		if (kefu == null) {
			return new JSONObject().fluentPut("error", 1);
		}
		return new JSONObject().fluentPut("error", 0).fluentPut("qq", kefu.getString("qq"));
	}

	/** {"error":0,"data":latest} when the latest version is above "version"; else error 1. */
	static Object update(Request request) {
		JSONObject latest = Data.area("settings").getJSONObject("update");
		if (latest.getIntValue("version") <= request.intParam("version", 0)) {
			return new JSONObject().fluentPut("error", 1).fluentPut("msg", "已经是最新版本");
		}
		JSONObject data = (JSONObject) latest.clone();
		data.put("downUrl", StubServer.base() + "index.php?m=vqsNew&c=about&a=apk&version=" + latest.getString("version"));
		return new JSONObject().fluentPut("error", 0).fluentPut("data", data);
	}

	/** The package file of the asked version. */
	static Object apk(Request request) {
		return ("package " + Data.area("settings").getJSONObject("update").getString("packName") + " "
				+ request.param("version")).getBytes();
	}
}
