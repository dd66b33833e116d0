/*
 * Stand-in server: usage statistics uploads (sys.statLog); keeps every row with the client info
 * it came with.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatLogs {

	/** Each row of logs, with the upload's client_info under the key "client_info". */
	public final List<JSONObject> rows = new ArrayList<>();

	StatLogs(StandInServer s) {
		s.method("sys.statLog", StandInServer.OPEN, this::statLog);
	}

	private Object statLog(Call c) throws StandInServer.ApiError {
		try {
			JSONArray logs = new JSONArray(c.str("logs"));
			JSONObject client = new JSONObject(c.str("client_info"));
			for (int i = 0; i < logs.length(); i++) {
				rows.add(logs.getJSONObject(i).put("client_info", client));
			}
		} catch (JSONException e) {
			return StandInServer.json("result", -1);
		}
		return StandInServer.json("result", 0);
	}
}
