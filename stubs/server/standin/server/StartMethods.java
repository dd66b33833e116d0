/*
 * Stand-in server: what a new user meets after signing in, and the ways in without an account:
 * user.completeUserInfo (nickname), user.suggestToFollow, user.getSNSFriends4Guide (SNS friends who are
 * here), user.followList, user.followSnspage (following the app's own Renren or Weibo page),
 * feed.getDefaultList (the posts shown in try-it mode) and sys.decrypt (a bobo://detail link).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartMethods {

	private static final Pattern LINK = Pattern.compile("f(\\d+)u(\\d+)");

	private final StandInServer server;
	/** SNS type -> the users who follow the app's page on that network. */
	public final Map<Integer, Set<Long>> pageFollowers = new HashMap<>();

	StartMethods(StandInServer s) {
		server = s;
		s.method("user.completeUserInfo", StandInServer.SESSION, this::completeUserInfo);
		s.method("user.suggestToFollow", StandInServer.SESSION, this::suggestToFollow);
		s.method("user.getSNSFriends4Guide", StandInServer.SESSION, this::snsFriends4Guide);
		s.method("user.followList", StandInServer.SESSION, this::followList);
		s.method("user.followSnspage", StandInServer.SESSION, this::followSnspage);
		s.method("feed.getDefaultList", StandInServer.OPEN, this::defaultList);
		s.method("sys.decrypt", StandInServer.SESSION, this::decrypt);
	}

	/** result 0 set (the user is registered from now on), -2 taken, -3 not 3-50 of [0-9A-Za-z_.]. */
	private Object completeUserInfo(Call c) throws StandInServer.ApiError {
		String nickname = c.str("nickname");
		c.integer("snsType");
		Account me = c.user();
		if (!nickname.matches("[0-9A-Za-z_.]{3,50}")) {
			return StandInServer.json("result", -3);
		}
		if (server.get(Accounts.class).nicknameTaken(nickname, me.id)) {
			return StandInServer.json("result", -2);
		}
		me.nickname = nickname;
		me.status = 1;
		return StandInServer.json("result", 0);
	}

	/** Registered users the caller does not follow yet and does not know on an SNS, by id after lastUserId. */
	private Object suggestToFollow(Call c) throws StandInServer.ApiError {
		long lastUserId = c.lng("lastUserId");
		int pageSize = Math.max(1, c.integer("pageSize"));
		Follows follows = server.get(Follows.class);
		List<Account> found = new ArrayList<>();
		List<Account> known = snsFriends(c.user());
		for (Account a : server.get(Accounts.class).all()) {
			if (a.id > lastUserId && a.id != c.userId() && a.status == 1 && !follows.isFollowing(c.userId(), a.id)
					&& !known.contains(a)) {
				found.add(a);
			}
		}
		JSONArray list = new JSONArray();
		long last = lastUserId;
		for (int i = 0; i < found.size() && i < pageSize; i++) {
			list.put(follows.userJson(found.get(i), c.userId()));
			last = found.get(i).id;
		}
		return StandInServer.json("hasMore", found.size() > pageSize, "lastUserId", last, "mcpRecommendList", list);
	}

	/** The user's friends on the network (both when none is given) who have an account here. */
	private List<Account> snsFriends(Account me, int... snsTypes) {
		List<Account> here = new ArrayList<>();
		for (int snsType : snsTypes.length == 0 ? new int[] { Account.SNS_RENREN, Account.SNS_WEIBO } : snsTypes) {
			for (SnsFriends.SnsFriend f : server.get(SnsFriends.class).friendsOf(me, snsType)) {
				Account a = server.get(Accounts.class).bySns(snsType, f.token);
				if (a != null && a.id != me.id && !here.contains(a)) {
					here.add(a);
				}
			}
		}
		return here;
	}

	/** The caller's friends on the network who have an account here, pageNo from 1. */
	private Object snsFriends4Guide(Call c) throws StandInServer.ApiError {
		int snsType = c.integer("snsType");
		int pageNo = Math.max(1, c.integer("pageNo"));
		int pageSize = Math.max(1, c.integer("pageSize"));
		List<Account> here = snsFriends(c.user(), snsType);
		JSONArray list = new JSONArray();
		long last = 0;
		for (int i = (pageNo - 1) * pageSize; i < here.size() && i < pageNo * pageSize; i++) {
			list.put(server.get(Follows.class).userJson(here.get(i), c.userId()));
			last = here.get(i).id;
		}
		return StandInServer.json("hasMore", here.size() > pageNo * pageSize, "lastUserId", last, "mcpUserList", list);
	}

	/** The caller follows each listed user (user.follow for each); result 0, -1 for another user's list. */
	private Object followList(Call c) throws StandInServer.ApiError, JSONException {
		JSONArray ids = c.array("followingList");
		if (c.lng("userId") != c.userId()) {
			return StandInServer.json("result", -1);
		}
		for (int i = 0; i < ids.length(); i++) {
			Map<String, String> fields = new TreeMap<>();
			fields.put("method", "user.follow");
			fields.put("followId", String.valueOf(ids.getLong(i)));
			server.api(new Call(server, fields, c.session()));
		}
		return StandInServer.json("result", 0);
	}

	/** result 0 following the page, -1 for another user or a network the user has not bound. */
	private Object followSnspage(Call c) throws StandInServer.ApiError {
		int snsType = c.integer("snsType");
		if (c.lng("userId") != c.userId() || !c.user().snsTokens.containsKey(snsType)) {
			return StandInServer.json("result", -1);
		}
		pageFollowers.computeIfAbsent(snsType, k -> new LinkedHashSet<>()).add(c.userId());
		return StandInServer.json("result", 0);
	}

	/** Every public post, newest first, as the feed tab lists them for nobody signed in. */
	private Object defaultList(Call c) throws StandInServer.ApiError, JSONException {
		return server.get(FeedListMethods.class).list(c, true, 0);
	}

	/** The post and owner a link's code (a post's encryptParam) stands for; an error for an unknown code. */
	private Object decrypt(Call c) throws StandInServer.ApiError {
		Matcher m = LINK.matcher(c.str("encryptStr"));
		Feeds.FeedRecord f = m.matches() ? server.get(Feeds.class).byId(Long.parseLong(m.group(1))) : null;
		if (f == null || f.ownerId != Long.parseLong(m.group(2))) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "链接无效");
		}
		return StandInServer.json("feedId", f.id, "feedOwnerId", f.ownerId);
	}
}
