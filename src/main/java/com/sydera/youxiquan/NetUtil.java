package com.sydera.youxiquan;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.sydera.iphoneassess.manage.HttpManager;

/**
 * Blocking requests for the game circle's background tasks.
 */
public class NetUtil {

	/**
	 * GETs url with params added to its query, encoded in charset. Gives the body, or "" when the
	 * request fails.
	 */
	public static String requestGet(String url, Map<String, Object> params, String charset) {
		try {
			StringBuilder query = new StringBuilder(url);
			char separator = url.contains("?") ? '&' : '?';
			for (Map.Entry<String, Object> param : params.entrySet()) {
				query.append(separator).append(URLEncoder.encode(param.getKey(), charset)).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
				separator = '&';
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(query.toString()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return HttpManager.getInstance().inStream2String(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
