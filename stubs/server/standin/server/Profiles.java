/*
 * Stand-in server: user profiles, and user.getUser, user.checkNickname, user.changeProfile, user.search.
 */
package standin.server;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Profiles {

	/** Nicknames hold letters, digits, _ and . (also Chinese), at most 20 bytes. */
	static final int MAX_NICKNAME_BYTES = 20;

	private final StandInServer server;

	Profiles(StandInServer s) {
		server = s;
		s.method("user.getUser", StandInServer.SESSION, this::getUser);
		s.method("user.checkNickname", StandInServer.SESSION, c -> StandInServer.json("result", check(c.str("nickname"), c.userId())));
		s.method("user.changeProfile", StandInServer.SESSION, this::changeProfile);
		s.method("user.search", StandInServer.SESSION, this::search);
	}

	/** 0 free, -1 used by another user, -2 empty, too long or with other characters. */
	int check(String nickname, long userId) {
		String n = nickname.trim();
		if (n.isEmpty() || n.getBytes(StandardCharsets.UTF_8).length > MAX_NICKNAME_BYTES
				|| !n.matches("[0-9A-Za-z_.\\u4e00-\\u9fa5]+")) {
			return -2;
		}
		return server.get(Accounts.class).nicknameTaken(n, userId) ? -1 : 0;
	}

	/** viewerRelation: 4 oneself, 1 followed by the viewer, 0 otherwise. */
	private Object getUser(Call c) throws StandInServer.ApiError {
		Account a = server.get(Accounts.class).byId(c.lng("visitedId"));
		if (a == null) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "用户不存在");
		}
		Follows follows = server.get(Follows.class);
		int relation = a.id == c.userId() ? 4 : follows.isFollowing(c.userId(), a.id) ? 1 : 0;
		return StandInServer.json("userId", a.id, "nickname", a.nickname, "photoUrl", a.photoUrl,
				"viewerRelation", relation, "SNSBindingType", a.bindingJson(),
				"voiceCount", server.get(Feeds.class).byOwner(a.id, c.userId()).size(),
				"followers", follows.followers(a.id).size(), "followings", follows.followings(a.id).size(),
				"description", a.description, "gender", a.gender, "largePhotoUrl", a.largePhotoUrl);
	}

	/**
	 * photoId 0 keeps the avatar, otherwise it is the file of resource.photoUpload. -1 when the name
	 * is taken, -2 when it is invalid.
	 */
	private Object changeProfile(Call c) throws StandInServer.ApiError {
		Account me = c.user();
		long photoId = c.lng("photoId");
		String nickname = c.str("nickname");
		int gender = c.integer("gender");
		String description = c.opt("description");
		int check = check(nickname, me.id);
		if (check != 0) {
			return StandInServer.json("result", check);
		}
		if (photoId != 0) {
			String url = server.get(FileMethods.class).url(photoId);
			if (url == null) {
				return StandInServer.json("result", -1);
			}
			me.photoUrl = url;
			me.largePhotoUrl = url;
		}
		me.nickname = nickname.trim();
		me.gender = gender;
		me.description = description;
		if (c.opt("email") != null) {
			me.email = c.opt("email");
		}
		return StandInServer.json("result", 0);
	}

	/** searchType 0: among one's followings, 1: everybody else; the nickname holds the keyword. */
	private Object search(Call c) throws StandInServer.ApiError {
		int type = c.integer("searchType");
		String keyword = c.str("keyword").trim().toLowerCase();
		Follows follows = server.get(Follows.class);
		List<Long> ids = new ArrayList<>();
		for (Account a : server.get(Accounts.class).all()) {
			if (a.id != c.userId() && a.nickname != null && !keyword.isEmpty()
					&& a.nickname.toLowerCase().contains(keyword)
					&& (type != 0 || follows.isFollowing(c.userId(), a.id))) {
				ids.add(a.id);
			}
		}
		return follows.page(c, ids);
	}
}
