/*
 * Stand-in server: the accounts and user.login (an SNS token signs in; a token not seen before makes a new,
 * unregistered account, status -1, that holds the network account's name unless another account holds it).
 */
package standin.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

	private final StandInServer server;
	private final Map<Long, Account> byId = new LinkedHashMap<>();
	private final Map<String, Account> bySnsToken = new LinkedHashMap<>();
	private long nextId = 10001;

	Accounts(StandInServer s) {
		server = s;
		s.method("user.login", StandInServer.OPEN, this::login);
	}

	public Account byId(long id) {
		return byId.get(id);
	}

	public List<Account> all() {
		return new ArrayList<>(byId.values());
	}

	/** The account signed in with this SNS token, or null. */
	public Account bySns(int snsType, String token) {
		return bySnsToken.get(snsType + ":" + token);
	}

	/** Binds (or rebinds) an SNS account with its token to the user. */
	public void bindSns(Account a, int snsType, String token, String screenName) {
		String old = a.snsTokens.get(snsType);
		if (old != null) {
			bySnsToken.remove(snsType + ":" + old);
		}
		a.snsTokens.put(snsType, token);
		a.snsNames.put(snsType, screenName);
		bySnsToken.put(snsType + ":" + token, a);
	}

	public void unbindSns(Account a, int snsType) {
		String old = a.snsTokens.remove(snsType);
		if (old != null) {
			bySnsToken.remove(snsType + ":" + old);
		}
		a.snsNames.remove(snsType);
	}

	/** True when another account already uses the nickname. */
	public boolean nicknameTaken(String nickname, long exceptUserId) {
		for (Account a : byId.values()) {
			if (a.id != exceptUserId && nickname != null && nickname.equals(a.nickname)) {
				return true;
			}
		}
		return false;
	}

	public Account create() {
		Account a = new Account(nextId++);
		byId.put(a.id, a);
		return a;
	}

	/** The network account's name: what follows "sns<type>-" in a token of standin.sdk.SnsAccounts. */
	static String screenName(int snsType, String token, long id) {
		String prefix = "sns" + snsType + "-";
		return token.startsWith(prefix) ? token.substring(prefix.length())
				: (snsType == Account.SNS_RENREN ? "人人用户" : "微博用户") + id;
	}

	private Object login(Call c) throws StandInServer.ApiError {
		String token = c.str("extToken");
		int snsType = c.integer("snsType");
		if (token.isEmpty() || (snsType != Account.SNS_RENREN && snsType != Account.SNS_WEIBO)) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "参数错误");
		}
		Account a = bySns(snsType, token);
		if (a == null) {
			a = create();
			String screenName = screenName(snsType, token, a.id);
			bindSns(a, snsType, token, screenName);
			// a new account holds the network account's name unless another account holds it
			if (!nicknameTaken(screenName, a.id)) {
				a.nickname = screenName;
			}
		}
		StandInServer.Session s = server.openSession(a.id);
		// an account without a nickname is offered the name of the network account that signed in
		String name = a.nickname != null ? a.nickname : a.snsNames.get(snsType);
		JSONObject status = StandInServer.json("userId", a.id, "userName", name, "status", a.status,
				"isNameDup", nicknameTaken(name, a.id), "SNSBindingType", a.bindingJson());
		return StandInServer.json("time", System.currentTimeMillis(), "t", s.ticket, "secretKey", s.secretKey,
				"userStatus", status);
	}
}
