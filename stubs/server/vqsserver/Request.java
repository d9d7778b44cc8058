package vqsserver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * STAND-IN server part: one request's parameters (query and form merged; multipart text parts too)
 * and its uploaded files.
 */
public class Request {

	public final String method;
	public final Map<String, String> params = new HashMap<String, String>();
	/** Uploaded files by part name; fileNames gives each file's own name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> fileNames = new HashMap<String, String>();

	Request(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = StubServer.readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", ""));
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The parameter, or null. */
	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int defaultValue) {
		try {
			return Integer.parseInt(params.get(name));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The rows of page "page" (from 1), size a page; none before the first page or past the last. */
	public <T> List<T> page(List<T> rows, int size) {
		int from = (intParam("page", 1) - 1) * size;
		return from < 0 || from >= rows.size() ? Collections.<T>emptyList() : rows.subList(from, Math.min(from + size, rows.size()));
	}

	private void parseForm(String form) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		// ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int start = text.indexOf(delimiter);
		while (start >= 0) {
			int headersStart = start + delimiter.length() + 2;
			int headersEnd = text.indexOf("\r\n\r\n", headersStart);
			int next = text.indexOf("\r\n" + delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = text.substring(headersStart, headersEnd);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			String content = text.substring(headersEnd + 4, next);
			if (fileName != null) {
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
				fileNames.put(name, fileName);
			} else if (name != null) {
				params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
			start = next + 2;
		}
	}

	private static String attribute(String headers, String key) {
		int at = headers.indexOf(" " + key + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + key + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}
}
