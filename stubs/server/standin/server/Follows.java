/*
 * Stand-in server: who follows whom, and user.follow, user.unfollow, user.getFollowingsByMD5, user.getFollowers,
 * user.getFollowings.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;

public class Follows {

	private final StandInServer server;
	/** user id -> the ids the user follows, oldest first. */
	private final Map<Long, LinkedHashSet<Long>> followings = new HashMap<>();

	Follows(StandInServer s) {
		server = s;
		s.method("user.follow", StandInServer.SESSION, this::follow);
		s.method("user.unfollow", StandInServer.SESSION, this::unfollow);
		s.method("user.getFollowingsByMD5", StandInServer.SESSION, this::followingsByMd5);
		s.method("user.getFollowers", StandInServer.SESSION, c -> page(c, followers(c.lng("visitedId"))));
		s.method("user.getFollowings", StandInServer.SESSION, c -> page(c, followings(c.lng("visitedId"))));
	}

	public boolean isFollowing(long userId, long otherId) {
		Set<Long> set = followings.get(userId);
		return set != null && set.contains(otherId);
	}

	/** Who the user follows, latest first. */
	public List<Long> followings(long userId) {
		List<Long> list = new ArrayList<>();
		Set<Long> set = followings.get(userId);
		if (set != null) {
			for (Long id : set) {
				list.add(0, id);
			}
		}
		return list;
	}

	/** Who follows the user. */
	public List<Long> followers(long userId) {
		List<Long> list = new ArrayList<>();
		for (Map.Entry<Long, LinkedHashSet<Long>> e : followings.entrySet()) {
			if (e.getValue().contains(userId)) {
				list.add(e.getKey());
			}
		}
		return list;
	}

	/** api/User keys; isFollowing tells whether the viewer follows the user. */
	public JSONObject userJson(Account a, long viewerId) {
		return StandInServer.json("userId", a.id, "nickname", a.nickname, "gender", a.gender, "photoUrl", a.photoUrl,
				"isFollowing", isFollowing(viewerId, a.id));
	}

	/** 0 followed (also when already followed), -1 oneself or no such user. */
	private Object follow(Call c) throws StandInServer.ApiError {
		long id = c.lng("followId");
		if (id == c.userId() || server.get(Accounts.class).byId(id) == null) {
			return StandInServer.json("result", -1);
		}
		if (!isFollowing(c.userId(), id)) server.get(MsgMethods.class).followed(id, c.userId());
		followings.computeIfAbsent(c.userId(), k -> new LinkedHashSet<>()).add(id);
		return StandInServer.json("result", 0);
	}

	/** 0 unfollowed, -1 not followed. */
	private Object unfollow(Call c) throws StandInServer.ApiError {
		long id = c.lng("unfollowId");
		Set<Long> set = followings.get(c.userId());
		return StandInServer.json("result", set != null && set.remove(id) ? 0 : -1);
	}

	/**
	 * The app keeps its followings with the MD5 of "userId-nickname-" over the list, latest first ("md5" for none).
	 * result 2: the app's list is current; 3: here is the list and its MD5.
	 */
	private Object followingsByMd5(Call c) throws StandInServer.ApiError {
		String md5 = c.str("md5");
		StringBuilder src = new StringBuilder();
		JSONArray list = new JSONArray();
		for (long id : followings(c.userId())) {
			Account a = server.get(Accounts.class).byId(id);
			src.append(a.id).append('-').append(a.nickname).append('-');
			list.put(userJson(a, c.userId()));
		}
		String check = src.length() == 0 ? "md5" : StandInServer.md5Hex(src.toString());
		if (check.equals(md5)) {
			return StandInServer.json("result", 2, "check", check);
		}
		return StandInServer.json("result", 3, "check", check, "mcpFollowings", list);
	}

	/** One page (pageNo from 1) of users. */
	JSONObject page(Call c, List<Long> ids) throws StandInServer.ApiError {
		int pageNo = Math.max(1, c.integer("pageNo"));
		int pageSize = Math.max(1, c.integer("pageSize"));
		JSONArray list = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i < ids.size() && i < pageNo * pageSize; i++) {
			list.put(userJson(server.get(Accounts.class).byId(ids.get(i)), c.userId()));
		}
		return StandInServer.json("hasMore", ids.size() > pageNo * pageSize, "timestamp", 0, "mcpUserList", list);
	}
}
