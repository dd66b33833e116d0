package com.plugin.internet;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.plugin.internet.core.InternetCallback;
import com.plugin.internet.core.InternetRequest;
import com.plugin.internet.core.JsonParser;
import com.plugin.internet.core.NetworkException;
import com.plugin.internet.core.RequestEntity;
import com.plugin.internet.core.impl.HttpRequestManager;
import com.plugin.internet.core.impl.NetworkConfig;
import com.raldeza.bobo.setting.SettingManager;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a request against the server (NetworkConfig): a POST of the request's fields; a ticketed
 * request also carries t (the ticket from user.login) and sig = MD5 hex of the sorted k=v pairs
 * of all other fields, joined with nothing, followed by the secret key. The reply is JSON read into
 * the request's reply type; {"code":n,"data":"..."} is an error, thrown as NetworkException and
 * passed to the callback's onRequestFailed.
 */
public class InternetClient {

	public static final String KEY_TICKET = "t";
	public static final String KEY_SIGNATURE = "sig";

	private static volatile String ticket;
	private static volatile String secretKey;
	private static volatile InternetCallback callback;

	public static void init(Context context, String ticket, String secretKey) {
		NetworkConfig.getInstance(context);
		InternetClient.ticket = ticket;
		InternetClient.secretKey = secretKey;
	}

	public static void loginWithToken(Context context, String ticket, String secretKey) {
		init(context, ticket, secretKey);
	}

	/**
	 * Keeps the credentials for later calls and stores them as the ticket and token settings.
	 */
	public static void saveCredentials(Context context, String ticket, String secretKey) {
		init(context, ticket, secretKey);
		SettingManager settings = SettingManager.getInstance(context);
		settings.setTicket(ticket);
		settings.setToken(secretKey);
	}

	public static void setCredentials(Context context, String ticket, String secretKey) {
		saveCredentials(context, ticket, secretKey);
	}

	public static void setCallback(Context context, InternetCallback internetCallback) {
		NetworkConfig.getInstance(context);
		callback = internetCallback;
	}

	public static <T> T sendRequest(Context context, InternetRequest<T> request) throws NetworkException {
		return execute(context, request);
	}

	public static <T> T request(Context context, InternetRequest<T> request) throws NetworkException {
		return execute(context, request);
	}

	@SuppressWarnings("unchecked")
	public static <T> T execute(Context context, InternetRequest<T> request) throws NetworkException {
		RequestEntity entity = request.getRequestEntity();
		TreeMap<String, String> fields = new TreeMap<String, String>();
		Bundle params = entity.getBasicParams();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value != null) {
					fields.put(key, String.valueOf(value));
				}
			}
		}
		if (request.needTicket() && ticket != null && secretKey != null) {
			fields.put(KEY_TICKET, ticket);
			fields.put(KEY_SIGNATURE, sign(fields, secretKey));
		}

		String url = NetworkConfig.getInstance(context).getServerUrl();
		HttpRequestManager.Reply reply;
		try {
			reply = HttpRequestManager.getInstance().post(context, url, fields, entity.getFileParts());
		} catch (IOException e) {
			throw fail(request, NetworkException.ERROR_NETWORK, 0, e.toString());
		}
		InternetCallback cb = callback;
		if (cb != null) {
			cb.onRawResponse(reply.body, reply.status);
		}
		if (reply.body == null) {
			throw fail(request, NetworkException.ERROR_DEFAULT, reply.status, "http status " + reply.status);
		}
		if (reply.body.startsWith("{\"code\":")) {
			int code = NetworkException.ERROR_DEFAULT;
			String message = reply.body;
			try {
				JSONObject error = new JSONObject(reply.body);
				code = error.getInt("code");
				message = error.optString("data");
			} catch (JSONException e) {
				// not a readable error reply: the default code stays
			}
			throw fail(request, code, reply.status, message);
		}
		try {
			Object result = JsonParser.fromJson(reply.body, request.getResponseType());
			fillBatch(request, result, reply.body);
			return (T) result;
		} catch (Exception e) {
			throw fail(request, NetworkException.ERROR_DEFAULT, reply.status, e.toString());
		}
	}

	/**
	 * MD5 hex of k=v for each field in key order, then the secret key.
	 */
	private static String sign(TreeMap<String, String> fields, String secretKey) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(secretKey);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static NetworkException fail(InternetRequest<?> request, int code, int status, String message) {
		InternetCallback cb = callback;
		if (cb != null && !request.isIgnoreResult()) {
			cb.onRequestFailed(code, message, request);
		}
		return new NetworkException(code, status, request.getMethodName(), message);
	}

	/**
	 * A batch reply {"responseList":[..]} holds one reply per sub-request (the request's public
	 * requestList), each read as that sub-request's reply type.
	 */
	private static void fillBatch(InternetRequest<?> request, Object result, String body) throws Exception {
		Field requests;
		Field responses;
		try {
			requests = request.getClass().getField("requestList");
			responses = result.getClass().getField("responseList");
		} catch (NoSuchFieldException e) {
			return;
		}
		InternetRequest<?>[] subRequests = (InternetRequest<?>[]) requests.get(request);
		JSONArray replies = new JSONObject(body).optJSONArray("responseList");
		if (subRequests == null || replies == null) {
			return;
		}
		Object list = Array.newInstance(responses.getType().getComponentType(), subRequests.length);
		for (int i = 0; i < subRequests.length && i < replies.length(); i++) {
			Array.set(list, i, JsonParser.fromJson(replies.get(i).toString(), subRequests[i].getResponseType()));
		}
		responses.set(result, list);
	}
}
