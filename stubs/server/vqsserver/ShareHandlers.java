package vqsserver;

import java.util.HashSet;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: the coins for a share. A user's first share of a thing (an article or a
 * game, by its id) gives REWARD coins, added to the user's; a share of it again gives none.
 */
public class ShareHandlers {

	static final int REWARD = 5;
	private static final Set<String> SHARED = new HashSet<String>();

	static void register() {
		StubServer.on("vqsNew", "share", "reward", ShareHandlers::reward);
	}

	/** {"error":"0","amount":"N"}; error "1" for an unknown user or without an id. */
	static synchronized Object reward(Request request) {
		String user = request.param("userid");
		String id = request.param("id");
		JSONObject sharer = UserHandlers.user(user);
		if (sharer == null || id == null || id.isEmpty()) {
			return StubServer.error("a known userid and an id needed");
		}
		int amount = SHARED.add(user + "/" + id) ? REWARD : 0;
		sharer.put("amount", String.valueOf(sharer.getIntValue("amount") + amount));
		return new JSONObject().fluentPut("error", "0").fluentPut("amount", String.valueOf(amount));
	}
}
