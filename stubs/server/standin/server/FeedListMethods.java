/*
 * Stand-in server: the feed tab and publishing. feed.getFeedList (posts of the user and of the users
 * they follow), feed.getAll (every public post), feed.like, feed.listen, feed.publish (a post made of
 * the files uploaded with resource.upload and resource.photoUpload) and sns.share (kept with the
 * caller's SNS stand-in account). Posts live in Feeds.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedListMethods {

	/** A share sent with sns.share. */
	public static class Share {
		public final long userId;
		public final long feedId;
		public final int snsType;
		public final String description;

		Share(long userId, long feedId, int snsType, String description) {
			this.userId = userId;
			this.feedId = feedId;
			this.snsType = snsType;
			this.description = description;
		}
	}

	private final StandInServer server;
	public final List<Share> shares = new ArrayList<>();
	/** Tests: this many coming feed.publish calls are refused (result -1). */
	public int refusePublish = 0;
	private final Map<String, Long> published = new HashMap<>();

	FeedListMethods(StandInServer s) {
		server = s;
		s.method("feed.getFeedList", StandInServer.SESSION, c -> list(c, false, c.userId()));
		s.method("feed.getAll", StandInServer.SESSION, c -> list(c, true, c.userId()));
		s.method("feed.like", StandInServer.SESSION, this::like);
		s.method("feed.listen", StandInServer.SESSION, this::listen);
		s.method("feed.publish", StandInServer.SESSION, this::publish);
		s.method("sns.share", StandInServer.SESSION, this::share);
	}

	/**
	 * Newest first, as user me sees them (0: nobody signed in); a timestamp of 0 or 1 asks for the first
	 * page, otherwise for posts older than it.
	 */
	Object list(Call c, boolean all, long me) throws StandInServer.ApiError, JSONException {
		long timestamp = c.lng("timestamp");
		int pageSize = Math.max(1, c.integer("pageSize"));
		List<Long> followings = server.get(Follows.class).followings(me);
		Feeds feeds = server.get(Feeds.class);
		List<Feeds.FeedRecord> older = new ArrayList<>();
		for (Account a : server.get(Accounts.class).all()) {
			if (all || a.id == me || followings.contains(a.id)) {
				for (Feeds.FeedRecord f : feeds.byOwner(a.id, me)) {
					if (timestamp <= 1 || f.createTime < timestamp) {
						older.add(f);
					}
				}
			}
		}
		older.sort((x, y) -> Long.compare(y.createTime, x.createTime));
		JSONArray list = new JSONArray();
		long last = timestamp;
		for (int i = 0; i < older.size() && i < pageSize; i++) {
			list.put(feeds.json(older.get(i), me));
			last = older.get(i).createTime;
		}
		return StandInServer.json("hasMore", older.size() > pageSize, "timestamp", last, "mcpFeedList", list);
	}

	/** result 0 liked (also when liked before), -1 no such post. */
	private Object like(Call c) throws StandInServer.ApiError {
		Feeds feeds = server.get(Feeds.class);
		Feeds.FeedRecord f = feeds.byId(c.lng("feedId"));
		c.lng("feedOwnerId");
		int snsType = c.integer("snsType");
		if (f == null) {
			return StandInServer.json("result", -1);
		}
		if (!f.likes.containsKey(c.userId())) {
			f.likes.put(c.userId(), feeds.now());
			server.get(MsgMethods.class).liked(f.ownerId, c.userId(), f.id);
		}
		// snsType 2 weibo, 4 renren, 6 both: the like is shared too
		int sns = ((snsType & 4) != 0 ? 1 : 0) + ((snsType & 2) != 0 ? 2 : 0);
		if (sns != 0) {
			shares.add(new Share(c.userId(), f.id, sns, null));
		}
		return StandInServer.json("result", 0);
	}

	/** result 0 counted, 1 counted before, -1 no such post. */
	private Object listen(Call c) throws StandInServer.ApiError {
		Feeds feeds = server.get(Feeds.class);
		Feeds.FeedRecord f = feeds.byId(c.lng("feedId"));
		if (f == null) {
			return StandInServer.json("result", -1);
		}
		if (f.listens.containsKey(c.userId())) {
			return StandInServer.json("result", 1);
		}
		f.listens.put(c.userId(), feeds.now());
		return StandInServer.json("result", 0);
	}

	/**
	 * soundResource is a resource.upload id, pictureResource a resource.photoUpload id (0 or unknown: no
	 * picture). result: the new feed id, -1 when the sound is unknown, -4 for a forbidden word.
	 */
	private Object publish(Call c) throws StandInServer.ApiError, JSONException {
		c.integer("type");
		long sound = c.lng("soundResource");
		long picture = c.lng("pictureResource");
		String uniqueContentId = c.str("uniqueContentId");
		int duration = c.integer("duration");
		boolean isPrivacy = Boolean.parseBoolean(c.str("isPrivacy")) || "1".equals(c.str("isPrivacy"));
		JSONArray wf = c.array("wf");
		String description = c.opt("description");
		FileMethods files = server.get(FileMethods.class);
		if (refusePublish > 0) {
			refusePublish--;
			return StandInServer.json("result", -1);
		}
		if (files.url(sound) == null) {
			return StandInServer.json("result", -1);
		}
		if (description != null && description.contains("违禁")) {
			return StandInServer.json("result", -4);
		}
		Feeds feeds = server.get(Feeds.class);
		// the same content sent again (a retry) gives the same post
		Long sent = published.get(uniqueContentId);
		if (sent != null && feeds.byId(sent) != null) {
			return StandInServer.json("result", sent);
		}
		Feeds.FeedRecord f = feeds.add(c.userId());
		if (uniqueContentId.length() > 0) {
			published.put(uniqueContentId, f.id);
		}
		f.description = description;
		f.duration = duration;
		f.isPrivacy = isPrivacy;
		f.withFriends = wf == null ? "[]" : wf.toString();
		server.get(MsgMethods.class).mentioned(wf, c.userId(), f.id, description);
		f.soundUrl = files.url(sound);
		String pictureUrl = picture > 0 ? files.url(picture) : null;
		f.imageUrl = pictureUrl;
		f.smallImageUrl = pictureUrl;
		f.largeImageUrl = pictureUrl;
		return StandInServer.json("result", f.id);
	}

	/** snsType 1 renren, 2 weibo, 3 both: 200 shared, 102 when the account has no token for it, 100 no post. */
	private Object share(Call c) throws StandInServer.ApiError {
		long feedId = c.lng("feedId");
		c.lng("feedOwnerId");
		int snsType = c.integer("snsType");
		c.integer("shareType");
		String description = c.opt("description");
		Account me = c.user();
		boolean exists = server.get(Feeds.class).byId(feedId) != null;
		int renren = 0;
		int weibo = 0;
		if ((snsType & 1) != 0) {
			renren = !exists ? 100 : me.snsTokens.containsKey(Account.SNS_RENREN) ? 200 : 102;
		}
		if ((snsType & 2) != 0) {
			weibo = !exists ? 100 : me.snsTokens.containsKey(Account.SNS_WEIBO) ? 200 : 102;
		}
		if (renren == 200 || weibo == 200) {
			shares.add(new Share(me.id, feedId, (renren == 200 ? 1 : 0) + (weibo == 200 ? 2 : 0), description));
		}
		return StandInServer.json("renren", renren, "weibo", weibo);
	}
}
