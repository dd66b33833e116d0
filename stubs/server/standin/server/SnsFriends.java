/*
 * Stand-in server: the friends each bound Renren (1) or Weibo (2) account has on that network, and
 * user.getSNSFriends, user.getSNSFriendsCount, sns.invite. A friend is here when an account signed in with the
 * friend's SNS token.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnsFriends {

	public static class SnsFriend {
		public final long snsId;
		public final String screenName;
		/** The token the friend signs in with. */
		public final String token;

		SnsFriend(long snsId, String screenName, String token) {
			this.snsId = snsId;
			this.screenName = screenName;
			this.token = token;
		}
	}

	public static class Invite {
		public final long fromUserId;
		public final int snsType;
		public final String extUserId;
		public final String extUserName;
		public final String content;

		Invite(long fromUserId, int snsType, String extUserId, String extUserName, String content) {
			this.fromUserId = fromUserId;
			this.snsType = snsType;
			this.extUserId = extUserId;
			this.extUserName = extUserName;
			this.content = content;
		}
	}

	private final StandInServer server;
	/** "snsType:token" of an SNS account -> its friends on that network. */
	private final Map<String, List<SnsFriend>> friends = new HashMap<>();
	public final List<Invite> invites = new ArrayList<>();

	SnsFriends(StandInServer s) {
		server = s;
		s.method("user.getSNSFriends", StandInServer.SESSION, this::getFriends);
		s.method("user.getSNSFriendsCount", StandInServer.SESSION, this::count);
		s.method("sns.invite", StandInServer.SESSION, this::invite);
	}

	/** Makes the two SNS accounts friends on that network. */
	public void addFriends(int snsType, String token, long snsId, String screenName, String friendToken,
			long friendSnsId, String friendScreenName) {
		friends.computeIfAbsent(snsType + ":" + token, k -> new ArrayList<>())
				.add(new SnsFriend(friendSnsId, friendScreenName, friendToken));
		friends.computeIfAbsent(snsType + ":" + friendToken, k -> new ArrayList<>())
				.add(new SnsFriend(snsId, screenName, token));
	}

	/** The friends of the user's bound account on that network. */
	public List<SnsFriend> friendsOf(Account a, int snsType) {
		String token = a.snsTokens.get(snsType);
		List<SnsFriend> list = token == null ? null : friends.get(snsType + ":" + token);
		return list == null ? new ArrayList<>() : list;
	}

	/** followingStatus: 0 followed, 1 here but not followed, 2 not here (can be invited). */
	private JSONObject json(SnsFriend f, int snsType, long viewerId) {
		Account a = server.get(Accounts.class).bySns(snsType, f.token);
		int status = a == null ? 2 : server.get(Follows.class).isFollowing(viewerId, a.id) ? 0 : 1;
		return StandInServer.json("userId", a == null ? 0 : a.id, "nickname", a == null ? f.screenName : a.nickname,
				"snsId", f.snsId, "screenName", f.screenName, "gender", a == null ? 0 : a.gender,
				"photoUrl", a == null ? null : a.photoUrl, "followingStatus", status);
	}

	/** Renren pages by pageNo (from 1), Weibo by cursor (the index of the next friend). */
	private Object getFriends(Call c) throws StandInServer.ApiError {
		int snsType = c.integer("snsType");
		int pageSize = Math.max(1, c.integer("pageSize"));
		int pageNo = c.integer("pageNo");
		int cursor = c.integer("cursor");
		int start = snsType == Account.SNS_WEIBO ? Math.max(0, cursor) : (Math.max(1, pageNo) - 1) * pageSize;
		List<SnsFriend> all = friendsOf(c.user(), snsType);
		JSONArray list = new JSONArray();
		int i = start;
		for (; i < all.size() && i < start + pageSize; i++) {
			list.put(json(all.get(i), snsType, c.userId()));
		}
		return StandInServer.json("hasMore", i < all.size(), "cursor", i, "mcpSNSFriendList", list);
	}

	/** The friends on each network who are here and not followed yet; snsType 3 asks for both. */
	private Object count(Call c) throws StandInServer.ApiError {
		int snsType = c.integer("snsType");
		return StandInServer.json("renren", snsType == 2 ? 0 : toFollow(c, Account.SNS_RENREN),
				"weibo", snsType == 1 ? 0 : toFollow(c, Account.SNS_WEIBO));
	}

	private int toFollow(Call c, int snsType) {
		int n = 0;
		for (SnsFriend f : friendsOf(c.user(), snsType)) {
			Account a = server.get(Accounts.class).bySns(snsType, f.token);
			if (a != null && !server.get(Follows.class).isFollowing(c.userId(), a.id)) {
				n++;
			}
		}
		return n;
	}

	/** snsType 1 Renren, 2 or 8 Weibo. 0 sent; -1 not bound, not a friend, or a text that is empty or over 140. */
	private Object invite(Call c) throws StandInServer.ApiError {
		String extUserId = c.str("extUserId");
		String name = c.str("extUserName");
		String content = c.str("content");
		int snsType = c.integer("snsType") == 8 ? Account.SNS_WEIBO : c.integer("snsType");
		boolean friend = false;
		for (SnsFriend f : friendsOf(c.user(), snsType)) {
			friend |= String.valueOf(f.snsId).equals(extUserId);
		}
		if (!friend || content.trim().isEmpty() || content.length() > 140) {
			return StandInServer.json("result", -1);
		}
		invites.add(new Invite(c.userId(), snsType, extUserId, name, content));
		return StandInServer.json("result", 0);
	}
}
