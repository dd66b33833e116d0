/*
 * Stand-in server: one API call as the handlers see it (form fields, uploaded parts, the caller's session).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Call {

	public final StandInServer server;
	/** The text fields, including "method", "t" and "sig". */
	public final Map<String, String> fields;
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	StandInServer.Session session;

	Call(StandInServer server, String contentType, byte[] body) {
		this.server = server;
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			fields = new TreeMap<>();
			parseMultipart(contentType, body);
		} else {
			fields = StandInServer.parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** A sub-call of batch.batchRun, run under the batch's session. */
	Call(StandInServer server, Map<String, String> fields, StandInServer.Session session) {
		this.server = server;
		this.fields = fields;
		this.session = session;
	}

	/** The caller's session, or null for an OPEN call sent without ticket. */
	public StandInServer.Session session() {
		return session;
	}

	/** The caller's account (SESSION methods always have one). */
	public Account user() {
		return session == null ? null : server.get(Accounts.class).byId(session.userId);
	}

	public long userId() {
		return session == null ? 0 : session.userId;
	}

	/** A required field. */
	public String str(String key) throws StandInServer.ApiError {
		String v = fields.get(key);
		if (v == null) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "缺少参数 " + key);
		}
		return v;
	}

	/** An optional field, or null. */
	public String opt(String key) {
		return fields.get(key);
	}

	public long lng(String key) throws StandInServer.ApiError {
		try {
			return Long.parseLong(str(key).trim());
		} catch (NumberFormatException e) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "参数错误 " + key);
		}
	}

	public int integer(String key) throws StandInServer.ApiError {
		return (int) lng(key);
	}

	/** A field sent as JSON array text; null when absent. */
	public JSONArray array(String key) throws StandInServer.ApiError {
		String v = fields.get(key);
		if (v == null) {
			return null;
		}
		try {
			return new JSONArray(v);
		} catch (JSONException e) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "参数错误 " + key);
		}
	}

	/** The bytes of an uploaded part. */
	public byte[] fileBytes(String part) throws StandInServer.ApiError {
		byte[] b = files.get(part);
		if (b == null) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "缺少文件 " + part);
		}
		return b;
	}

	public String fileType(String part) {
		return fileTypes.get(part);
	}

	private void parseMultipart(String contentType, byte[] body) {
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				boundary = p.substring("boundary=".length()).replace("\"", "");
			}
		}
		// bytes as ISO-8859-1 text map one to one, so the parts can be cut as text
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int pos = all.indexOf(delimiter);
		while (pos >= 0) {
			int start = pos + delimiter.length();
			if (all.startsWith("--", start)) {
				break;
			}
			start = all.indexOf("\r\n", start) + 2;
			int next = all.indexOf("\r\n" + delimiter, start);
			if (next < 0) {
				break;
			}
			int headersEnd = all.indexOf("\r\n\r\n", start);
			String headers = all.substring(start, headersEnd);
			byte[] content = all.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			String name = headerParam(headers, "name");
			String fileName = headerParam(headers, "filename");
			if (fileName != null) {
				files.put(name, content);
				for (String line : headers.split("\r\n")) {
					if (line.toLowerCase().startsWith("content-type:")) {
						fileTypes.put(name, line.substring("content-type:".length()).trim());
					}
				}
			} else if (name != null) {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static String headerParam(String headers, String param) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) {
				continue;
			}
			for (String p : line.split(";")) {
				p = p.trim();
				if (p.startsWith(param + "=")) {
					return p.substring(param.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}
}
