/*
 * Stand-in server: batch.batchRun, which runs several calls in one under the batch's session.
 * batch_method_feed is the URL-encoded JSON array ["method=a&k=v", ...]; values inside are not encoded.
 * The reply is {"responseList":[reply of each call, in order]}.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class BatchMethods {

	BatchMethods(StandInServer s) {
		s.method("batch.batchRun", StandInServer.SESSION, c -> {
			JSONArray feed;
			try {
				feed = new JSONArray(URLDecoder.decode(c.str("batch_method_feed"), StandardCharsets.UTF_8));
			} catch (JSONException | IllegalArgumentException e) {
				throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "参数错误 batch_method_feed");
			}
			JSONArray replies = new JSONArray();
			for (int i = 0; i < feed.length(); i++) {
				Map<String, String> fields = new TreeMap<>();
				for (String pair : feed.getString(i).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						fields.put(pair.substring(0, eq), pair.substring(eq + 1));
					}
				}
				replies.put(new JSONObject(s.api(new Call(s, fields, c.session()))));
			}
			return StandInServer.json("responseList", replies);
		});
	}
}
