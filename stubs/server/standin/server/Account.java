/*
 * Stand-in server: one user account. status: -1 not registered yet (its nickname not chosen), 1 registered.
 */
package standin.server;

import java.util.HashMap;
import java.util.Map;

public class Account {

	public static final int SNS_RENREN = 1;
	public static final int SNS_WEIBO = 2;

	public final long id;
	public int status = -1;
	public String nickname;
	public String photoUrl;
	public String largePhotoUrl;
	public int gender;
	public String description;
	public String email;
	/** SNS type -> the SNS token and the SNS screen name of the bound account. */
	public final Map<Integer, String> snsTokens = new HashMap<>();
	public final Map<Integer, String> snsNames = new HashMap<>();

	Account(long id) {
		this.id = id;
	}

	/** {"renren":"<name or empty>","weibo":"<name or empty>"} */
	public org.json.JSONObject bindingJson() {
		return StandInServer.json("renren", nameOr(SNS_RENREN), "weibo", nameOr(SNS_WEIBO));
	}

	private String nameOr(int snsType) {
		String n = snsNames.get(snsType);
		return n == null ? "" : n;
	}
}
