package vqsserver;

import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: users. Login by device (an account is made on first sight), profiles,
 * profile edits, avatar and background uploads, follows and fans, collected games. Users and their
 * changes are kept in memory while the server runs. Data: data/users.json; the games users
 * collect are apps of data/details.json.
 */
public class UserHandlers {

	private static final int PAGE_SIZE = 10;

	static void register() {
		StubServer.on("vqsNew", "user", "login", UserHandlers::login);
		StubServer.on("vqsNew", "user", "info", UserHandlers::info);
		StubServer.on("vqsNew", "user", "edit", UserHandlers::edit);
		StubServer.on("vqsNew", "user", "uploadIcon", request -> upload(request, "uploadFace", "avatar"));
		StubServer.on("vqsNew", "user", "uploadBg", request -> upload(request, "backpicFile", "backpic"));
		StubServer.on("vqsNew", "user", "addAttention", request -> follow(request, true));
		StubServer.on("vqsNew", "user", "cancelAttention", request -> follow(request, false));
		StubServer.on("vqsNew", "user", "attention", request -> list(request, true));
		StubServer.on("vqsNew", "user", "fans", request -> list(request, false));
		StubServer.on("vqsNew", "user", "collection", UserHandlers::collection);
	}

	private static JSONArray users() {
		return Data.area("users").getJSONArray("users");
	}

	/** The user with this id, or null; other areas may change it (e.g. its "amount" of coins). */
	public static synchronized JSONObject user(String id) {
		return Data.row("users", "users", "userid", id);
	}

	/** imie: the device's id. {"error":"0","data":{own profile, "crc", "unReadMsg"}} */
	static synchronized Object login(Request request) {
		String device = request.param("imie");
		if (device == null || device.isEmpty()) {
			return StubServer.error("no device id");
		}
		JSONObject found = null;
		for (Object item : users()) {
			if (device.equals(((JSONObject) item).getString("device"))) {
				found = (JSONObject) item;
			}
		}
		if (found == null) {
			String id = String.valueOf(users().size() + 1);
			found = new JSONObject().fluentPut("userid", id).fluentPut("device", device)
					.fluentPut("crc", UUID.randomUUID().toString().replace("-", "")).fluentPut("nickname", "用户" + id)
					.fluentPut("amount", "0").fluentPut("point", "0").fluentPut("phone", "").fluentPut("avatar", "")
					.fluentPut("backpic", "").fluentPut("gender", "boy").fluentPut("sign", "").fluentPut("honor", "")
					.fluentPut("unReadMsg", "0").fluentPut("follows", new JSONArray()).fluentPut("collections", new JSONArray());
			users().add(found);
		}
		return StubServer.ok(own(found).fluentPut("crc", found.getString("crc")).fluentPut("unReadMsg", found.getString("unReadMsg")));
	}

	private static JSONObject own(JSONObject user) {
		return common(user).fluentPut("userid", user.getString("userid")).fluentPut("amount", user.getString("amount"))
				.fluentPut("mobile", user.getString("phone").isEmpty() ? "" : "1")
				.fluentPut("CollectionGames", String.valueOf(user.getJSONArray("collections").size()));
	}

	private static JSONObject common(JSONObject user) {
		return new JSONObject().fluentPut("nickname", user.getString("nickname")).fluentPut("point", user.getString("point"))
				.fluentPut("avatar", Data.url(user.getString("avatar"))).fluentPut("backpic", Data.url(user.getString("backpic")))
				.fluentPut("gender", user.getString("gender")).fluentPut("sign", user.getString("sign"))
				.fluentPut("honor", user.getString("honor"))
				.fluentPut("attentionCount", String.valueOf(user.getJSONArray("follows").size()))
				.fluentPut("fansCount", String.valueOf(fans(user.getString("userid")).size()));
	}

	private static JSONArray fans(String id) {
		JSONArray fans = new JSONArray();
		for (Object item : users()) {
			if (((JSONObject) item).getJSONArray("follows").contains(id)) {
				fans.add(((JSONObject) item).getString("userid"));
			}
		}
		return fans;
	}

	/** The signed-in user when userId and crc agree, else null. */
	private static JSONObject signedIn(Request request) {
		JSONObject user = user(request.param("userId"));
		return user != null && user.getString("crc").equals(request.param("crc")) ? user : null;
	}

	/**
	 * With otherUserId: that user's profile as userId sees it ("is_attention"). Without: the
	 * signed-in user's own profile (userId and crc).
	 */
	static synchronized Object info(Request request) {
		String other = request.param("otherUserId");
		if (other != null) {
			JSONObject user = user(other);
			JSONObject viewer = user(request.param("userId"));
			if (user == null) {
				return StubServer.error("no such user");
			}
			boolean follows = viewer != null && viewer.getJSONArray("follows").contains(other);
			return StubServer.ok(common(user).fluentPut("is_attention", follows ? "1" : "0"));
		}
		JSONObject user = signedIn(request);
		return user == null ? StubServer.error("请重新登录") : StubServer.ok(own(user));
	}

	/** userId, crc and one of nickname, gender, sign, mobile (the number to bind). */
	static synchronized Object edit(Request request) {
		JSONObject user = signedIn(request);
		if (user == null) {
			return StubServer.error("请重新登录");
		}
		for (String field : new String[] { "nickname", "gender", "sign", "mobile" }) {
			String value = request.param(field);
			if (value != null) {
				if (field.equals("mobile") && !value.matches("1\\d{10}")) {
					return StubServer.error("手机号码格式不正确");
				}
				user.put(field.equals("mobile") ? "phone" : field, value);
				return new JSONObject().fluentPut("error", "0");
			}
		}
		return StubServer.error("nothing to change");
	}

	/** Multipart: the image in part `part`, and userId. The avatar's answer holds {"avatar":url}, the background's the url. */
	static synchronized Object upload(Request request, String part, String field) {
		JSONObject user = user(request.param("userId"));
		byte[] image = request.files.get(part);
		if (user == null || image == null) {
			return new JSONObject().fluentPut("error", 1).fluentPut("msg", "upload refused");
		}
		String url = StubServer.store(request.fileNames.get(part), image);
		user.put(field, url);
		Object data = field.equals("avatar") ? new JSONObject().fluentPut("avatar", url) : url;
		return new JSONObject().fluentPut("error", 0).fluentPut("data", data);
	}

	/** userId follows (or stops following) attention_userId. */
	static synchronized Object follow(Request request, boolean add) {
		JSONObject user = user(request.param("userId"));
		String target = request.param("attention_userId");
		if (user == null || user(target) == null || target.equals(user.getString("userid"))) {
			return StubServer.error("cannot follow");
		}
		JSONArray follows = user.getJSONArray("follows");
		follows.remove(target);
		if (add) {
			follows.add(target);
		}
		return new JSONObject().fluentPut("error", "0");
	}

	/**
	 * One page of the users that userId follows (or of its fans), "member" their number;
	 * "is_attention" tells whether the viewer (other_user, or else userId) follows each. A page past
	 * the end is error "1".
	 */
	static synchronized Object list(Request request, boolean following) {
		JSONObject user = user(request.param("userId"));
		if (user == null) {
			return StubServer.error("no such user");
		}
		String viewerId = request.param("other_user");
		JSONObject viewer = user(viewerId == null || viewerId.isEmpty() ? request.param("userId") : viewerId);
		JSONArray ids = following ? user.getJSONArray("follows") : fans(user.getString("userid"));
		JSONArray rows = new JSONArray();
		for (Object id : request.page(ids, PAGE_SIZE)) {
			JSONObject row = user(String.valueOf(id));
			boolean followed = viewer != null && viewer.getJSONArray("follows").contains(row.getString("userid"));
			rows.add(new JSONObject().fluentPut("userid", row.getString("userid")).fluentPut("nickname", row.getString("nickname"))
					.fluentPut("avatar", Data.url(row.getString("avatar"))).fluentPut("gender", row.getString("gender"))
					.fluentPut("CollectionGames", String.valueOf(row.getJSONArray("collections").size()))
					.fluentPut("is_attention", followed ? "1" : "0"));
		}
		JSONObject answer = rows.isEmpty() ? StubServer.error("没有更多了") : StubServer.ok(rows);
		return answer.fluentPut("data", rows).fluentPut("member", String.valueOf(ids.size()));
	}

	/** GET userid, page: one page of the games the user collected (apps of the details' catalog). */
	static synchronized Object collection(Request request) {
		JSONObject user = user(request.param("userid"));
		if (user == null) {
			return StubServer.error("no such user");
		}
		JSONArray rows = new JSONArray();
		for (Object id : request.page(user.getJSONArray("collections"), PAGE_SIZE)) {
			rows.add(DetailsHandlers.app(String.valueOf(id)));
		}
		return StubServer.ok(rows);
	}
}
