package com.plugin.internet.core.impl;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.plugin.internet.core.UploadFilePart;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a POST with form fields (and file parts as multipart/form-data), or a GET whose response
 * stream goes to returnInterface, through Apache HttpClient over the active network's proxy.
 */
public class HttpRequestManager {

	public interface HttpReturnInterface {
		String onInputStreamReturn(String url, InputStream is);
	}

	/** The reply: HTTP status and the body, which is null unless the status is 200. */
	public static class Reply {
		public int status;
		public String body;
	}

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int TIMEOUT = 30 * 1000;

	public HttpReturnInterface returnInterface;

	// Plain http only: the platform's own org.apache.http.conn.ssl classes clash with HttpClient's
	// SSL socket factory, so it is left out of the registry.
	private final CloseableHttpClient client = HttpClients.custom().disableAutomaticRetries()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	private static HttpRequestManager instance;

	public static synchronized HttpRequestManager getInstance() {
		if (instance == null) {
			instance = new HttpRequestManager();
		}
		return instance;
	}

	public static HttpHost getProxy(Context context) {
		return ProxyHelper.getProxyHost(context);
	}

	private static RequestConfig config(Context context) {
		return RequestConfig.custom().setProxy(getProxy(context)).setConnectTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT).build();
	}

	public String get(Context context, String url) throws IOException {
		HttpGet get = new HttpGet(url);
		get.setConfig(config(context));
		HttpResponse response = client.execute(get);
		try {
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			return new InputStreamResponseHandler(this, url).handleResponse(response);
		} finally {
			EntityUtils.consumeQuietly(response.getEntity());
		}
	}

	public Reply post(Context context, String url, Map<String, String> fields, List<UploadFilePart> files)
			throws IOException {
		HttpPost post = new HttpPost(url);
		post.setConfig(config(context));
		HttpEntity entity;
		if (files != null && !files.isEmpty()) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(UTF8);
			for (Map.Entry<String, String> e : fields.entrySet()) {
				builder.addTextBody(e.getKey(), e.getValue(), ContentType.create("text/plain", UTF8));
			}
			for (UploadFilePart part : files) {
				builder.addBinaryBody(part.name, part.file, ContentType.create(part.contentType, part.charset),
						part.file.getName());
			}
			entity = builder.build();
		} else {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			entity = new UrlEncodedFormEntity(pairs, UTF8);
		}
		post.setEntity(entity);
		HttpResponse response = client.execute(post);
		try {
			Reply reply = new Reply();
			reply.status = response.getStatusLine().getStatusCode();
			reply.body = new StringResponseHandler(this).handleResponse(response);
			return reply;
		} finally {
			EntityUtils.consumeQuietly(response.getEntity());
		}
	}
}
