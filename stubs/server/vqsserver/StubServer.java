package vqsserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the app's server (tests and the start command only; not part of the app). It serves
 * index.php?m=..&c=..&a=.. from the handlers that register() lists, each computing its answer from
 * the request and its area's data file (stubs/server/data/AREA.json, see Data). Also serves any
 * path under img/ as a small PNG, upload/NAME as a file stored by store(), apk/ and go/ as
 * DownHandlers says, and news/ID.html as NewsHandlers.page gives it.
 */
public class StubServer {

	/** One route's work: gives the answer body (a String, byte[], or an object sent as JSON). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	private static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
	private static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();
	private static String base;
	/** While set (by a test), every request is answered with an error status, as by a server that is down. */
	public static volatile boolean down;

	/** Every area's handlers. A new area adds its line here. */
	private static void register() {
		AdHandlers.register();
		SearchHandlers.register();
		DownHandlers.register();
		ListHandlers.register();
		DetailsHandlers.register();
		UserHandlers.register();
		SettingsHandlers.register();
		NewsHandlers.register();
		ShareHandlers.register();
		PublishHandlers.register();
		WinHandlers.register();
		GiftHandlers.register();
		CircleHandlers.register();
	}

	/** Registers the handler of index.php?m=M&c=C&a=A. */
	public static void on(String m, String c, String a, Handler handler) {
		ROUTES.put(m + "/" + c + "/" + a, handler);
	}

	/**
	 * Starts the server once on a free port of 127.0.0.1, sets the system property "vqs.server" to
	 * its base URL and returns it (ending in "/").
	 */
	public static synchronized String start() {
		if (base == null) {
			try {
				register();
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", StubServer::serve);
				server.start();
				base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("vqs.server", base);
		return base;
	}

	/** The base URL, for answers that hold links back to this server. */
	public static String base() {
		return base;
	}

	/** The answer {"error":"0","data":data}. */
	public static JSONObject ok(Object data) {
		return new JSONObject().fluentPut("error", "0").fluentPut("data", data);
	}

	/** The answer {"error":"1","msg":msg}. */
	public static JSONObject error(String msg) {
		return new JSONObject().fluentPut("error", "1").fluentPut("msg", msg);
	}

	/** Keeps an uploaded file and gives the URL it is served at. */
	public static synchronized String store(String name, byte[] data) {
		String key = UPLOADS.size() + "_" + name;
		UPLOADS.put(key, data);
		return base + "upload/" + key;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "application/json; charset=UTF-8";
		byte[] body;
		try {
			if (down) {
				throw new IOException("down");
			}
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/apk/") || path.startsWith("/go/")) {
				DownHandlers.serve(exchange, path);
				return;
			} else if (path.startsWith("/img/")) {
				type = "image/png";
				body = png(path);
			} else if (path.startsWith("/news/") && NewsHandlers.page(path) != null) {
				type = "text/html; charset=UTF-8";
				body = NewsHandlers.page(path).getBytes("UTF-8");
			} else if (path.startsWith("/upload/") && UPLOADS.containsKey(path.substring(8))) {
				type = "application/octet-stream";
				body = UPLOADS.get(path.substring(8));
			} else {
				Request request = new Request(exchange);
				Handler handler = ROUTES.get(request.param("m") + "/" + request.param("c") + "/" + request.param("a"));
				if (handler == null) {
					status = 404;
					body = ("no route " + exchange.getRequestURI()).getBytes("UTF-8");
				} else {
					Object answer = handler.handle(request);
					body = answer instanceof byte[] ? (byte[]) answer
							: (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A small solid PNG whose colour follows the image's name, so different images differ. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
