package vqsserver;

import java.io.IOException;
import java.io.OutputStream;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * STAND-IN server part: downloads. The recommended apps of the download manager (data/down.json),
 * the files apk/NAME (bytes made from NAME, sent slowly enough to pause, a "Range: bytes=N-" request
 * answered with the rest from N) and go/PATH, a redirect to PATH.
 */
public class DownHandlers {

	static void register() {
		StubServer.on("vqsNew", "game", "tuiDownAll", DownHandlers::tuiDownAll);
	}

	/** {"error":"0","data":[the recommended apps, their paths as URLs on this server]} */
	static Object tuiDownAll(Request request) {
		JSONArray data = new JSONArray();
		for (Object item : Data.area("down").getJSONArray("tuiDownAll")) {
			JSONObject app = (JSONObject) ((JSONObject) item).clone();
			app.put("icon", Data.url(app.getString("icon")));
			app.put("downUrl", Data.url(app.getString("downUrl")));
			data.add(app);
		}
		return StubServer.ok(data);
	}

	/** The size of the file of this name: 192 KB and a part that follows the name. */
	public static int size(String name) {
		return 192 * 1024 + (name.hashCode() & 0xffff);
	}

	/** The byte at this position of the file of this name. */
	public static byte at(String name, long position) {
		return (byte) (position * 31 + name.hashCode());
	}

	/** Answers apk/NAME and go/PATH. */
	static void serve(HttpExchange exchange, String path) throws IOException {
		if (path.startsWith("/go/")) {
			exchange.getResponseHeaders().set("Location", StubServer.base() + path.substring(4));
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		} else {
			file(exchange, path.substring(5));
		}
	}

	/** Serves apk/NAME, honouring "Range: bytes=N-". */
	private static void file(HttpExchange exchange, String name) throws IOException {
		int size = size(name);
		int from = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
		OutputStream out = exchange.getResponseBody();
		try {
			byte[] chunk = new byte[8192];
			for (int position = from; position < size;) {
				int n = Math.min(chunk.length, size - position);
				for (int i = 0; i < n; i++) {
					chunk[i] = at(name, position + i);
				}
				out.write(chunk, 0, n);
				out.flush();
				position += n;
				Thread.sleep(20);
			}
		} catch (InterruptedException | IOException e) {
			// the client stopped (a pause)
		} finally {
			exchange.close();
		}
	}
}
