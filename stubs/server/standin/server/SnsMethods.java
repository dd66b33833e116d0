/*
 * Stand-in server: binding a Renren (1) or Weibo (2) account to the signed-in user (sns.connect,
 * sns.disconnect) and renewing its token (sns.updateToken).
 */
package standin.server;

public class SnsMethods {

	private final StandInServer server;

	SnsMethods(StandInServer s) {
		server = s;
		s.method("sns.connect", StandInServer.SESSION, this::connect);
		s.method("sns.disconnect", StandInServer.SESSION, this::disconnect);
		s.method("sns.updateToken", StandInServer.SESSION, this::updateToken);
	}

	/** result 0 bound, -2 this user has the account already, -3 another user has it, -100 bad token. */
	private Object connect(Call c) throws StandInServer.ApiError {
		String token = c.str("extToken");
		int snsType = snsType(c);
		Account me = c.user();
		if (token.isEmpty()) {
			return StandInServer.json("result", -100, "SNSBindingType", me.bindingJson());
		}
		Account owner = server.get(Accounts.class).bySns(snsType, token);
		if (owner != null) {
			return StandInServer.json("result", owner == me ? -2 : -3, "SNSBindingType", me.bindingJson());
		}
		server.get(Accounts.class).bindSns(me, snsType, token, Accounts.screenName(snsType, token, me.id));
		return StandInServer.json("result", 0, "SNSBindingType", me.bindingJson());
	}

	/** result 0 unbound, -1 not bound, -2 the last bound account (the user signs in with it). */
	private Object disconnect(Call c) throws StandInServer.ApiError {
		int snsType = snsType(c);
		Account me = c.user();
		if (!me.snsTokens.containsKey(snsType)) {
			return StandInServer.json("result", -1);
		}
		if (me.snsTokens.size() == 1) {
			return StandInServer.json("result", -2);
		}
		server.get(Accounts.class).unbindSns(me, snsType);
		return StandInServer.json("result", 0);
	}

	/** result 0 renewed, -1 the account is not bound. */
	private Object updateToken(Call c) throws StandInServer.ApiError {
		String token = c.str("accessToken");
		int snsType = snsType(c);
		Account me = c.user();
		if (token.isEmpty() || !me.snsTokens.containsKey(snsType)) {
			return StandInServer.json("result", -1);
		}
		server.get(Accounts.class).bindSns(me, snsType, token, me.snsNames.get(snsType));
		return StandInServer.json("result", 0);
	}

	private static int snsType(Call c) throws StandInServer.ApiError {
		int snsType = c.integer("snsType");
		if (snsType != Account.SNS_RENREN && snsType != Account.SNS_WEIBO) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "参数错误");
		}
		return snsType;
	}
}
