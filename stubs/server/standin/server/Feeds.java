/*
 * Stand-in server: the posts (feeds) with their comments, likes, listens and reports, and the post detail and
 * profile methods: feed.getFeed, feed.getComments, feed.getLikers, feed.getListeners, feed.delete, feed.report,
 * feed.deleteComment, feed.comment, feed.getByPerson. Other concerns add posts with add(...) and record likes and
 * listens in FeedRecord.likes / FeedRecord.listens.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Feeds {

	public static class FeedRecord {
		public final long id;
		public final long ownerId;
		public final long createTime;
		public String description;
		public String withFriends = "[]";
		public boolean isPrivacy;
		public long duration;
		public String soundUrl;
		public String imageUrl;
		public String smallImageUrl;
		public String largeImageUrl;
		public String encryptParam;
		/** user id -> time, in the order they came. */
		public final Map<Long, Long> likes = new LinkedHashMap<>();
		public final Map<Long, Long> listens = new LinkedHashMap<>();
		public final List<CommentRecord> comments = new ArrayList<>();
		public final Set<Long> reportedBy = new LinkedHashSet<>();

		FeedRecord(long id, long ownerId, long createTime) {
			this.id = id;
			this.ownerId = ownerId;
			this.createTime = createTime;
		}
	}

	public static class CommentRecord {
		public final long id;
		public final long feedId;
		public final long userId;
		public final long createTime;
		/** 1 voice, 2 text. */
		public int type;
		public String voiceUrl;
		public String text;
		public int duration;
		public long replyToUserId;
		/** [{"userId":..,"name":..,"start":0,"end":n}] */
		public String replyToUserIds = "[]";

		CommentRecord(long id, long feedId, long userId, long createTime) {
			this.id = id;
			this.feedId = feedId;
			this.userId = userId;
			this.createTime = createTime;
		}
	}

	private final StandInServer server;
	private final Map<Long, FeedRecord> feeds = new LinkedHashMap<>();
	private long nextFeedId = 1;
	private long nextCommentId = 1;
	private long lastTime;

	Feeds(StandInServer s) {
		server = s;
		s.method("feed.getFeed", StandInServer.SESSION, this::getFeed);
		s.method("feed.getComments", StandInServer.SESSION, this::getComments);
		s.method("feed.getLikers", StandInServer.SESSION, c -> users(c, byId(c.lng("feedId")), true));
		s.method("feed.getListeners", StandInServer.SESSION, c -> users(c, byId(c.lng("feedId")), false));
		s.method("feed.delete", StandInServer.SESSION, this::delete);
		s.method("feed.report", StandInServer.SESSION, this::report);
		s.method("feed.deleteComment", StandInServer.SESSION, this::deleteComment);
		s.method("feed.comment", StandInServer.SESSION, this::comment);
		s.method("feed.getByPerson", StandInServer.SESSION, this::getByPerson);
	}

	/** A time in ms, later than every time given before, so time cursors never tie. */
	public long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	/** A new post of the user. */
	public FeedRecord add(long ownerId) {
		FeedRecord f = new FeedRecord(nextFeedId++, ownerId, now());
		f.encryptParam = "f" + f.id + "u" + ownerId;
		feeds.put(f.id, f);
		return f;
	}

	/** The post, or null when there is none (or it was deleted). */
	public FeedRecord byId(long feedId) {
		return feeds.get(feedId);
	}

	/** The user's posts, newest first; private ones only when the viewer is the owner. */
	public List<FeedRecord> byOwner(long ownerId, long viewerId) {
		List<FeedRecord> list = new ArrayList<>();
		for (FeedRecord f : feeds.values()) {
			if (f.ownerId == ownerId && (!f.isPrivacy || viewerId == ownerId)) {
				list.add(0, f);
			}
		}
		return list;
	}

	/** The post as the app reads it (api/Feed keys), seen by the viewer. */
	public JSONObject json(FeedRecord f, long viewerId) {
		Account owner = server.get(Accounts.class).byId(f.ownerId);
		return StandInServer.json("commentCount", f.comments.size(), "createTime", f.createTime,
				"description", f.description, "duration", f.duration, "feedId", f.id, "imageUrl", f.imageUrl,
				"isPrivacy", f.isPrivacy, "largeImageUrl", f.largeImageUrl, "isLike", f.likes.containsKey(viewerId),
				"likeCount", f.likes.size(), "nickname", owner == null ? null : owner.nickname,
				"photoUrl", owner == null ? null : owner.photoUrl, "readCount", f.listens.size(),
				"smallImageUrl", f.smallImageUrl, "soundUrl", f.soundUrl, "userId", f.ownerId, "wf", f.withFriends,
				"feedType", 0, "encryptParam", f.encryptParam);
	}

	private Object getFeed(Call c) throws StandInServer.ApiError, JSONException {
		FeedRecord f = byId(c.lng("feedId"));
		c.lng("feedOwnerId");
		if (f == null || (f.isPrivacy && f.ownerId != c.userId())) {
			// feedId 0 tells the app that the post is gone
			return StandInServer.json("feedId", 0, "userId", 0, "commentCount", 0, "createTime", 0, "duration", 0,
					"likeCount", 0, "readCount", 0, "isPrivacy", false, "isLike", false);
		}
		return json(f, c.userId());
	}

	/** Newest first; timestamp 0 asks for the first page, otherwise for items older than timestamp. */
	private Object getComments(Call c) throws StandInServer.ApiError, JSONException {
		FeedRecord f = byId(c.lng("feedId"));
		long timestamp = c.lng("timestamp");
		int pageSize = Math.max(1, c.integer("pageSize"));
		List<CommentRecord> older = new ArrayList<>();
		if (f != null) {
			for (int i = f.comments.size() - 1; i >= 0; i--) {
				CommentRecord r = f.comments.get(i);
				if (timestamp <= 0 || r.createTime < timestamp) {
					older.add(r);
				}
			}
		}
		JSONArray list = new JSONArray();
		long last = timestamp;
		for (int i = 0; i < older.size() && i < pageSize; i++) {
			CommentRecord r = older.get(i);
			Account a = server.get(Accounts.class).byId(r.userId);
			list.put(StandInServer.json("voiceCommentUrl", r.voiceUrl, "commenterUserId", r.userId,
					"commenterNickname", a == null ? null : a.nickname, "commenterPhotoUrl", a == null ? null : a.photoUrl,
					"commentId", r.id, "duration", r.duration, "createTime", r.createTime,
					"replyToNickname", replyNames(r.replyToUserIds), "replyToUserIds", r.replyToUserIds,
					"commentType", r.type, "textComment", r.text));
			last = r.createTime;
		}
		return StandInServer.json("hasMore", older.size() > pageSize, "mcpFeedCommentList", list, "timestamp", last);
	}

	private static String replyNames(String replyToUserIds) throws JSONException {
		JSONArray a = new JSONArray(replyToUserIds);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length(); i++) {
			sb.append(i == 0 ? "" : ",").append(a.getJSONObject(i).optString("name"));
		}
		return sb.toString();
	}

	/** Likers or listeners, latest first, paged by their time like the comments. */
	private Object users(Call c, FeedRecord f, boolean likers) throws StandInServer.ApiError {
		long timestamp = c.lng("timestamp");
		int pageSize = Math.max(1, c.integer("pageSize"));
		List<Map.Entry<Long, Long>> older = new ArrayList<>();
		if (f != null) {
			for (Map.Entry<Long, Long> e : (likers ? f.likes : f.listens).entrySet()) {
				if (timestamp <= 0 || e.getValue() < timestamp) {
					older.add(0, e);
				}
			}
		}
		JSONArray list = new JSONArray();
		long last = timestamp;
		Follows follows = server.get(Follows.class);
		for (int i = 0; i < older.size() && i < pageSize; i++) {
			Account a = server.get(Accounts.class).byId(older.get(i).getKey());
			if (a != null) {
				list.put(follows.userJson(a, c.userId()));
			}
			last = older.get(i).getValue();
		}
		return StandInServer.json("hasMore", older.size() > pageSize, "mcpUserList", list, "timestamp", last);
	}

	/** Only the owner deletes a post. */
	private Object delete(Call c) throws StandInServer.ApiError {
		FeedRecord f = byId(c.lng("feedId"));
		if (f == null || f.ownerId != c.userId()) {
			return StandInServer.json("result", -1);
		}
		feeds.remove(f.id);
		return StandInServer.json("result", 0);
	}

	/** 0 reported, 1 already reported by this user, -1 no such post or one's own. */
	private Object report(Call c) throws StandInServer.ApiError {
		FeedRecord f = byId(c.lng("feedId"));
		c.lng("feedOwnerId");
		c.integer("abuseType");
		if (f == null || f.ownerId == c.userId()) {
			return StandInServer.json("result", -1);
		}
		return StandInServer.json("result", f.reportedBy.add(c.userId()) ? 0 : 1);
	}

	/** The comment's author or the post's owner deletes a comment. */
	private Object deleteComment(Call c) throws StandInServer.ApiError {
		long commentId = c.lng("feedCommentId");
		FeedRecord f = byId(c.lng("feedId"));
		if (f != null) {
			for (CommentRecord r : f.comments) {
				if (r.id == commentId && (r.userId == c.userId() || f.ownerId == c.userId())) {
					f.comments.remove(r);
					return StandInServer.json("result", 0);
				}
			}
		}
		return StandInServer.json("result", -1);
	}

	/**
	 * commentType 1 is a voice comment whose sound is the uploaded file voiceCommentContentId, 2 a text comment.
	 * result: the new comment id, -5 when the post is gone, -1 when the comment is empty.
	 */
	private Object comment(Call c) throws StandInServer.ApiError, JSONException {
		FeedRecord f = byId(c.lng("feedId"));
		c.lng("feedOwnerId");
		long soundId = c.lng("voiceCommentContentId");
		int duration = c.integer("duration");
		long replyTo = c.lng("replyToUserId");
		int type = c.integer("commentType");
		String text = c.opt("textComment");
		if (f == null) {
			return StandInServer.json("result", -5);
		}
		String voiceUrl = type == 1 ? server.get(FileMethods.class).url(soundId) : null;
		if ((type == 1 && voiceUrl == null) || (type == 2 && (text == null || text.trim().isEmpty()))
				|| (type != 1 && type != 2)) {
			return StandInServer.json("result", -1);
		}
		CommentRecord r = new CommentRecord(nextCommentId++, f.id, c.userId(), now());
		r.type = type;
		r.voiceUrl = voiceUrl;
		r.text = type == 2 ? text : null;
		r.duration = duration;
		r.replyToUserId = replyTo;
		JSONArray ids = c.array("replyToUserIds");
		if ((ids == null || ids.length() == 0) && replyTo > 0) {
			ids = new JSONArray().put(replyTo);
		}
		JSONArray replies = new JSONArray();
		for (int i = 0; ids != null && i < ids.length(); i++) {
			Account a = server.get(Accounts.class).byId(ids.optLong(i));
			if (a != null && a.nickname != null) {
				replies.put(StandInServer.json("userId", a.id, "name", a.nickname, "start", 0, "end", a.nickname.length()));
				server.get(MsgMethods.class).replied(a.id, c.userId(), f.id, f.ownerId, r.text, r.voiceUrl, duration);
			}
		}
		r.replyToUserIds = replies.toString();
		f.comments.add(r);
		server.get(MsgMethods.class).commented(f.ownerId, c.userId(), f.id, r.text, r.voiceUrl, duration);
		return StandInServer.json("result", r.id);
	}

	/** The user's posts, newest first, paged by createTime like the comments. */
	private Object getByPerson(Call c) throws StandInServer.ApiError, JSONException {
		long visitedId = c.lng("visitedId");
		int pageSize = Math.max(1, c.integer("pageSize"));
		long timestamp = c.lng("timestamp");
		List<FeedRecord> older = new ArrayList<>();
		for (FeedRecord f : byOwner(visitedId, c.userId())) {
			if (timestamp <= 0 || f.createTime < timestamp) {
				older.add(f);
			}
		}
		JSONArray list = new JSONArray();
		long last = timestamp;
		for (int i = 0; i < older.size() && i < pageSize; i++) {
			list.put(json(older.get(i), c.userId()));
			last = older.get(i).createTime;
		}
		return StandInServer.json("hasMore", older.size() > pageSize, "timestamp", last, "mcpFeedList", list);
	}
}
