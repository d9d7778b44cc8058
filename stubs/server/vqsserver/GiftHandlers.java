package vqsserver;

import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: gifts. The gift list and a gift's detail; redeeming with the user's coins
 * (the coins are the "amount" of UserHandlers' user), which hands out an exchange code, or through a
 * contact form; and the gifts a user redeemed. Changes are kept in memory while the
 * server runs. Data: data/gifts.json ("gifts", and the list's "left" and "right" apps).
 */
public class GiftHandlers {

	private static final int PAGE_SIZE = 10;
	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final Random RANDOM = new Random();
	/** The gifts redeemed, newest last: {userid, goods_id, goods_log_id, exchangeCode, phone, weixin, qq}. */
	private static final JSONArray REDEEMED = new JSONArray();

	static void register() {
		StubServer.on("vqsNew", "gift", "lists", GiftHandlers::lists);
		StubServer.on("vqsNew", "gift", "content", GiftHandlers::content);
		StubServer.on("vqsNew", "gift", "convert", request -> redeem(request, false));
		StubServer.on("vqsNew", "gift", "convertContact", request -> redeem(request, true));
		StubServer.on("vqsNew", "gift", "my", GiftHandlers::my);
	}

	private static JSONObject gift(String id) {
		return Data.row("gifts", "gifts", "goods_id", id);
	}

	/** The gift as the app reads it: its picture as a URL on this server. */
	private static JSONObject view(JSONObject gift) {
		JSONObject row = (JSONObject) gift.clone();
		row.put("goods_picture", Data.url(gift.getString("goods_picture")));
		return row;
	}

	/** page (from 1), 10 a page: {"error":"0","data":{"left","right","fuli"}}; past the last gift, error "1". */
	static Object lists(Request request) {
		JSONObject data = Data.area("gifts");
		JSONArray page = new JSONArray();
		for (Object gift : request.page(data.getJSONArray("gifts"), PAGE_SIZE)) {
			page.add(view((JSONObject) gift));
		}
		if (page.isEmpty()) {
			return StubServer.error("没有更多福利了");
		}
		JSONObject lists = new JSONObject().fluentPut("left", data.getJSONArray("left"))
				.fluentPut("right", data.getJSONArray("right")).fluentPut("fuli", page);
		return StubServer.ok(lists);
	}

	/** id: {"error":"0","data":[the gift]}; error "1" for an unknown id. */
	static synchronized Object content(Request request) {
		JSONObject gift = gift(request.param("id"));
		if (gift == null) {
			return StubServer.error("礼包不存在");
		}
		return StubServer.ok(new JSONArray().fluentAdd(view(gift)));
	}

	/**
	 * userid, goods_id (a direct redeem also crc; a contact redeem phone, weixin, qq). Takes the price
	 * from the user's coins and one from the stock. A direct redeem answers the coins' change as a
	 * negative "amount" and the exchange code; a contact redeem keeps the contact for the staff.
	 */
	static synchronized Object redeem(Request request, boolean contact) {
		JSONObject user = UserHandlers.user(request.param("userid"));
		if (user == null || (!contact && !user.getString("crc").equals(request.param("crc")))) {
			return StubServer.error("请先登录");
		}
		JSONObject gift = gift(request.param("goods_id"));
		if (gift == null) {
			return StubServer.error("礼包不存在");
		}
		int price = gift.getIntValue("amount");
		int coins = user.getIntValue("amount");
		if (gift.getIntValue("remain") <= 0) {
			return StubServer.error("礼包已被领完");
		}
		if (coins < price) {
			return StubServer.error("金币不足");
		}
		user.put("amount", String.valueOf(coins - price));
		gift.put("remain", String.valueOf(gift.getIntValue("remain") - 1));
		JSONObject record = new JSONObject().fluentPut("userid", user.getString("userid"))
				.fluentPut("goods_id", gift.getString("goods_id")).fluentPut("goods_log_id", String.valueOf(REDEEMED.size() + 1));
		if (contact) {
			REDEEMED.add(record.fluentPut("exchangeCode", "").fluentPut("phone", request.param("phone"))
					.fluentPut("weixin", request.param("weixin")).fluentPut("qq", request.param("qq")));
			return new JSONObject().fluentPut("error", "0");
		}
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
		}
		REDEEMED.add(record.fluentPut("exchangeCode", code.toString()));
		JSONObject data = new JSONObject().fluentPut("type", gift.getString("type")).fluentPut("content_name", code.toString())
				.fluentPut("content_password", "").fluentPut("game_appId", gift.getString("game_id"))
				.fluentPut("game_packageName", gift.getString("game_packageName"))
				.fluentPut("goods_name", gift.getString("goods_name")).fluentPut("goods_log_id", record.getString("goods_log_id"));
		return new JSONObject().fluentPut("error", "0").fluentPut("amount", String.valueOf(-price)).fluentPut("data", data);
	}

	/** userId, crc: {"error":"0","data":[the user's redeemed gifts with their codes, newest first]}. */
	static synchronized Object my(Request request) {
		JSONObject user = UserHandlers.user(request.param("userId"));
		if (user == null || !user.getString("crc").equals(request.param("crc"))) {
			return StubServer.error("请先登录");
		}
		JSONArray data = new JSONArray();
		for (int i = REDEEMED.size() - 1; i >= 0; i--) {
			JSONObject record = REDEEMED.getJSONObject(i);
			if (record.getString("userid").equals(user.getString("userid"))) {
				data.add(view(gift(record.getString("goods_id"))).fluentPut("goods_log_id", record.getString("goods_log_id"))
						.fluentPut("exchangeCode", record.getString("exchangeCode")));
			}
		}
		return StubServer.ok(data);
	}
}
