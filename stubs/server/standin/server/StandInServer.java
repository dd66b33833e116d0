/*
 * Stand-in for the app's HTTP API server (test scope): an in-memory server on a free loopback port.
 *
 * HOW TO ADD SERVER METHODS (one class per concern, e.g. FeedMethods, UserMethods, SnsMethods):
 *  1. Write a class in this package whose constructor takes the StandInServer and registers its methods:
 *         FeedMethods(StandInServer s) {
 *             s.method("feed.like", StandInServer.SESSION, c -> { ...; return StandInServer.json("result", 0); });
 *         }
 *     SESSION: the call must carry a valid ticket + signature (c.user() is the caller); OPEN: no ticket needed
 *     (if one is sent anyway it is still checked, and c.user() is set).
 *  2. Add ONE line for it in StandInServer.concerns() below: add(new FeedMethods(this));
 *  Inside a handler: c.str/c.integer/c.lng/c.opt/c.array read the form fields (a missing required one answers
 *  error 101), c.fileBytes("file") the uploaded part; return a JSONObject (json(k, v, ...) builds one) whose keys
 *  are the reply keys of the response class, or a String sent as is; throw new ApiError(code, msg) for an error
 *  reply. Handlers run one at a time under the server's lock. State of another concern: s.get(Accounts.class),
 *  s.get(FileMethods.class).url(fileId), .... GET pages: s.page("/prefix/", handler).
 *
 * Wire format (the client is com.plugin.internet.InternetClient): POST to the server URL, form fields
 * (application/x-www-form-urlencoded, or multipart/form-data with the file in part "file"); field "method" names the
 * method; a ticketed call adds "t" (ticket from user.login) and "sig" = MD5 hex of k=v of all other fields sorted by
 * key, joined with nothing, followed by the secretKey. Reply: JSON; an error is {"code":n,"data":"message"}.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

	public static final boolean SESSION = true;
	public static final boolean OPEN = false;

	/** Error codes of the protocol (replies {"code":n,"data":...}). */
	public static final int ERR_UNKNOWN_METHOD = 100;
	public static final int ERR_PARAM = 101;
	public static final int ERR_TICKET = 102;
	public static final int ERR_SIGNATURE = 103;
	public static final int ERR_INTERNAL = 500;

	public interface Handler {
		Object call(Call c) throws ApiError, JSONException;
	}

	public interface PageHandler {
		/** Returns the page, or null for 404. */
		Page get(String path) throws Exception;
	}

	public static class Page {
		public final String contentType;
		public final byte[] body;

		public Page(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}
	}

	public static class ApiError extends Exception {
		private static final long serialVersionUID = 1L;
		public final int code;

		public ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static class Session {
		public final String ticket;
		public final String secretKey;
		public final long userId;

		Session(String ticket, String secretKey, long userId) {
			this.ticket = ticket;
			this.secretKey = secretKey;
			this.userId = userId;
		}
	}

	private static class Registered {
		final boolean session;
		final Handler handler;

		Registered(boolean session, Handler handler) {
			this.session = session;
			this.handler = handler;
		}
	}

	private final Map<String, Registered> methods = new HashMap<>();
	private final Map<String, PageHandler> pages = new LinkedHashMap<>();
	private final Map<Class<?>, Object> concerns = new HashMap<>();
	private final Map<String, Session> sessions = new java.util.concurrent.ConcurrentHashMap<>();
	private final java.util.List<Runnable> stopHooks = new java.util.ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String versionCode;

	/** Starts on a free loopback port; versionCode is the newest app version sys.checkUpdate knows. */
	public StandInServer(String versionCode) throws IOException {
		this.versionCode = versionCode;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(executor);
		concerns();
		http.start();
	}

	/** One line per concern class. */
	private void concerns() {
		add(new Accounts(this));
		add(new SysMethods(this));
		add(new FileMethods(this));
		add(new BatchMethods(this));
		add(new MsgMethods(this));
		add(new Feeds(this));
		add(new FeedListMethods(this));
		add(new Follows(this));
		add(new Profiles(this));
		add(new SnsFriends(this));
		add(new SnsMethods(this));
		add(new SettingMethods(this));
		add(new StartMethods(this));
		add(new StatLogs(this));
	}

	private void add(Object concern) {
		concerns.put(concern.getClass(), concern);
	}

	public <T> T get(Class<T> concern) {
		return concern.cast(concerns.get(concern));
	}

	public String versionCode() {
		return versionCode;
	}

	/** The URL the app posts to, e.g. http://127.0.0.1:PORT */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Runs when the server stops (e.g. the push broker shuts down). */
	public synchronized void onStop(Runnable hook) {
		stopHooks.add(hook);
	}

	public void stop() {
		for (Runnable hook : stopHooks) {
			hook.run();
		}
		http.stop(0);
		executor.shutdownNow();
	}

	public synchronized void method(String name, boolean session, Handler handler) {
		methods.put(name, new Registered(session, handler));
	}

	public synchronized void page(String pathPrefix, PageHandler handler) {
		pages.put(pathPrefix, handler);
	}

	/** A new session for the user: returns it with a fresh ticket and secret key. */
	public synchronized Session openSession(long userId) {
		Session s = new Session(randomHex(16), randomHex(16), userId);
		sessions.put(s.ticket, s);
		return s;
	}

	public Session session(String ticket) {
		return sessions.get(ticket);
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	/** A JSONObject of key, value pairs. */
	public static JSONObject json(Object... keyValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	public static String md5Hex(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String signature(Map<String, String> fields, String secretKey) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
			if (!"sig".equals(e.getKey())) {
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return md5Hex(sb.append(secretKey).toString());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				byte[] body = ex.getRequestBody().readAllBytes();
				String reply = api(new Call(this, ex.getRequestHeaders().getFirst("Content-Type"), body));
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else {
				Page page = page(ex.getRequestURI().getPath());
				if (page == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, page.contentType, page.body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private synchronized Page page(String path) throws Exception {
		for (Map.Entry<String, PageHandler> e : pages.entrySet()) {
			if (path.startsWith(e.getKey())) {
				return e.getValue().get(path);
			}
		}
		return null;
	}

	/** Runs one call (also used by batch.batchRun for its sub-calls) and gives the reply text. */
	synchronized String api(Call c) {
		try {
			return String.valueOf(dispatch(c));
		} catch (ApiError e) {
			return error(e.code, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return error(ERR_INTERNAL, String.valueOf(e));
		}
	}

	synchronized Object dispatch(Call c) throws ApiError, JSONException {
		String ticket = c.fields.get("t");
		if (ticket != null && c.session == null) {
			Session s = sessions.get(ticket);
			if (s == null) {
				throw new ApiError(ERR_TICKET, "登录已失效，请重新登录");
			}
			if (!signature(c.fields, s.secretKey).equals(c.fields.get("sig"))) {
				throw new ApiError(ERR_SIGNATURE, "签名错误");
			}
			c.session = s;
		}
		String name = c.fields.get("method");
		Registered m = name == null ? null : methods.get(name);
		if (m == null) {
			throw new ApiError(ERR_UNKNOWN_METHOD, "未知的接口 " + name);
		}
		if (m.session && c.session == null) {
			throw new ApiError(ERR_TICKET, "请先登录");
		}
		return m.handler.call(c);
	}

	static String error(int code, String message) {
		// the client tells an error by its first key: it must start with {"code":
		return "{\"code\":" + code + ",\"data\":" + JSONObject.quote(message) + "}";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	static Map<String, String> parseForm(String text) {
		Map<String, String> fields = new TreeMap<>();
		if (text == null || text.isEmpty()) {
			return fields;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return fields;
	}
}
