/*
 * One shared instance runs every request on a fixed pool of four threads, so at most four
 * connections are open at once and later ones wait in the pool's queue. The GET and POST helpers
 * all end in request, which differs only in whether a body is written. Answers reach callbacks
 * only through handler on the main looper, so callbacks may touch views. Form bodies are
 * URL-encoded as UTF-8 by form.
 */
package com.sydera.iphoneassess.manage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.HandlerUtils;

/**
 * Sends the app's GET and POST requests on worker threads and hands each answer to its callback on
 * the main thread, through handler: what 1 with obj {callBack, result} calls onSuccess, what 2 with
 * obj {callBack[, text]} calls onFailure.
 */
public class HttpManager {

	/**
	 * In milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;
	private static final String NET_ERROR = "网络连接失败，请稍后重试";
	private static HttpManager instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(4);

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Object[] objs = (Object[]) msg.obj;
			HttpCallBackInterface callBack = (HttpCallBackInterface) objs[0];
			if (msg.what == 1) {
				callBack.onSuccess((String) objs[1]);
			} else if (msg.what == 2) {
				// A failure sent without text (an I/O error) shows NET_ERROR; a server error
				// carries its own text with the status code.
				callBack.onFailure(objs.length > 1 ? (String) objs[1] : NET_ERROR);
			}
		}
	};

	/**
	 * synchronized keeps two threads from each making an instance on first use.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public void get(String url, HttpCallBackInterface callBack) {
		request(url, null, callBack);
	}

	public void getUrl(String url, HttpCallBackInterface callBack) {
		get(url, callBack);
	}

	/** GET of one page of a list. */
	public void getPage(String url, String page, HttpCallBackInterface callBack) {
		get(url + "&page=" + page, callBack);
	}

	/** POST of form fields given as key, value, key, value... */
	public void post(String url, HttpCallBackInterface callBack, String... keyValues) {
		request(url, form(keyValues), callBack);
	}

	/** POST of one page of a list: the form fields and "page". */
	public void post(String url, String page, HttpCallBackInterface callBack, String... keyValues) {
		String body = form(keyValues);
		// The page field gets a '&' only when other fields exist: field a=1 with page 2 gives
		// "a=1&page=2", and no fields gives "page=2".
		request(url, (body.length() > 0 ? body + "&" : "") + form("page", page), callBack);
	}

	public String inStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 at end of stream, and each chunk of up to 4096 bytes is appended, so the
		// whole body is held in memory.
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		is.close();
		// Decoding once at the end keeps a multi-byte UTF-8 character intact when it spans two
		// reads.
		return out.toString("UTF-8");
	}

	private static String form(String... keyValues) {
		StringBuilder body = new StringBuilder();
		try {
			// i + 1 < length stops at the last full pair, so an odd trailing key is dropped:
			// ("a","1","b") gives "a=1".
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent empty: ("q", null) gives "q=".
				String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
				body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (IOException e) {
			// Java guarantees UTF-8 support, so this is not expected; it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	private void request(final String url, final String body, final HttpCallBackInterface callBack) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					// A null body means GET, the HttpURLConnection default. Any body, even an
					// empty one from post with no fields, makes it a POST.
					if (body != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					// getResponseCode sends the request and waits for the answer, so the body must
					// be written before it.
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						HandlerUtils.sendObjes(handler, 1, callBack, inStream2String(conn.getInputStream()));
					} else {
						HandlerUtils.sendObjes(handler, 2, callBack, "服务器错误 (" + code + ")");
					}
					conn.disconnect();
				} catch (IOException e) {
					// Timeouts and connection errors land here and reach onFailure without text.
					HandlerUtils.sendObjes(handler, 2, callBack);
				}
			}
		});
	}
}
