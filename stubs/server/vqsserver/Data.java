package vqsserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * STAND-IN server part: each area's data, read once from stubs/server/data/AREA.json and then kept
 * (and changed) in memory while the server runs.
 */
public class Data {

	private static final Map<String, JSONObject> AREAS = new HashMap<String, JSONObject>();

	public static synchronized JSONObject area(String name) {
		JSONObject data = AREAS.get(name);
		if (data == null) {
			try {
				File file = new File(System.getProperty("user.dir"), "stubs/server/data/" + name + ".json");
				data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			AREAS.put(name, data);
		}
		return data;
	}

	/** The row of the area's list whose key is id (the kept row itself), or null. */
	public static JSONObject row(String area, String list, String key, String id) {
		for (Object item : area(area).getJSONArray(list)) {
			if (((JSONObject) item).getString(key).equals(id)) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	/** An image path of the data ("img/x.png") as a URL on this server. */
	public static String url(String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? path : StubServer.base() + path;
	}
}
