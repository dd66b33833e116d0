/*
 * Stand-in server: the notification center (msg.get, msg.deleteNewsList), the push broker address
 * (msg.getPushServer), and the notifications other methods record (followed, liked, commented, replied,
 * mentioned); each new one is pushed to the user's topic with the unread count.
 */
package standin.server;

import static com.raldeza.bobo.api.News.TYPE_ANYBODY_AT_ME;
import static com.raldeza.bobo.api.News.TYPE_ANYBODY_COMMENT;
import static com.raldeza.bobo.api.News.TYPE_ANYBODY_LIKE_ME;
import static com.raldeza.bobo.api.News.TYPE_FOLLOW_ME;
import static com.raldeza.bobo.api.News.TYPE_FOLLOW_REPLY;
import static com.raldeza.bobo.api.News.TYPE_ME_FOLLOW_AT_ME;
import static com.raldeza.bobo.api.News.TYPE_ME_FOLLOW_COMMENT;
import static com.raldeza.bobo.api.News.TYPE_ME_FOLLOW_LIKE;
import static com.raldeza.bobo.api.News.TYPE_STRANGER_REPLY;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MsgMethods {

	public static class News {
		public long id;
		public long userId;
		public int type;
		public long createTime;
		public long sourceId;
		public long feedOwnerId;
		public boolean isRead;
		public String body;
		public long fromId;
		public String soundUrl;
		public int soundDuration;
	}

	private final StandInServer server;
	private final PushBroker broker;
	private final List<News> news = new ArrayList<>();
	private long nextId = 1;

	MsgMethods(StandInServer s) {
		server = s;
		broker = new PushBroker(s);
		s.onStop(broker::stop);
		s.method("msg.getPushServer", StandInServer.SESSION, c -> {
			try {
				return StandInServer.json("result", broker.url());
			} catch (IOException e) {
				return StandInServer.json("result", "");
			}
		});
		s.method("msg.get", StandInServer.SESSION, this::get);
		s.method("msg.deleteNewsList", StandInServer.SESSION, this::delete);
	}

	/** True once the user's app has subscribed to its push topic. */
	public boolean pushSubscribed(long userId) {
		return broker.subscribed(userId);
	}

	public void followed(long userId, long followerId) {
		record(userId, TYPE_FOLLOW_ME, followerId, 0, 0, "关注了你", null, 0);
	}

	public void liked(long feedOwnerId, long likerId, long feedId) {
		record(feedOwnerId, follows(feedOwnerId, likerId) ? TYPE_ME_FOLLOW_LIKE : TYPE_ANYBODY_LIKE_ME, likerId,
				feedId, feedOwnerId, "喜欢了你的声音", null, 0);
	}

	/** text: the text of a text comment, null for a voice comment (soundUrl, duration). */
	public void commented(long feedOwnerId, long commenterId, long feedId, String text, String soundUrl, int duration) {
		record(feedOwnerId, follows(feedOwnerId, commenterId) ? TYPE_ME_FOLLOW_COMMENT : TYPE_ANYBODY_COMMENT,
				commenterId, feedId, feedOwnerId, said("评论了你的声音", text), soundUrl, duration);
	}

	public void replied(long userId, long replierId, long feedId, long feedOwnerId, String text, String soundUrl,
			int duration) {
		record(userId, follows(userId, replierId) ? TYPE_FOLLOW_REPLY : TYPE_STRANGER_REPLY, replierId, feedId,
				feedOwnerId, said("回复了你", text), soundUrl, duration);
	}

	public void mentioned(long userId, long authorId, long feedId, long feedOwnerId, String text) {
		record(userId, follows(userId, authorId) ? TYPE_ME_FOLLOW_AT_ME : TYPE_ANYBODY_AT_ME, authorId, feedId,
				feedOwnerId, said("提到了你", text), null, 0);
	}

	/** Each user in a post's "wf" list ([{"userId":..,"name":..}]) is told of the author's post. */
	public void mentioned(JSONArray withFriends, long authorId, long feedId, String text) {
		for (int i = 0; withFriends != null && i < withFriends.length(); i++) {
			JSONObject o = withFriends.optJSONObject(i);
			mentioned(o == null ? withFriends.optLong(i) : o.optLong("userId"), authorId, feedId, authorId, text);
		}
	}

	public List<News> of(long userId) {
		List<News> out = new ArrayList<>();
		for (News n : news) {
			if (n.userId == userId) {
				out.add(n);
			}
		}
		return out;
	}

	private static String said(String what, String text) {
		return text == null || text.isEmpty() ? what : what + "：" + text;
	}

	private boolean follows(long userId, long otherId) {
		return server.get(Follows.class).isFollowing(userId, otherId);
	}

	private Account account(long id) {
		return server.get(Accounts.class).byId(id);
	}

	/** Records the notification and pushes it; nothing for an action on one's own things. */
	public News record(long userId, int type, long fromId, long sourceId, long feedOwnerId, String what,
			String soundUrl, int soundDuration) {
		Account from = account(fromId);
		if (userId == fromId || account(userId) == null || from == null) {
			return null;
		}
		News n = new News();
		n.id = nextId++;
		n.userId = userId;
		n.type = type;
		n.createTime = System.currentTimeMillis();
		n.sourceId = sourceId;
		n.feedOwnerId = feedOwnerId;
		n.body = (from.nickname == null ? "" : from.nickname) + " " + what;
		n.fromId = fromId;
		n.soundUrl = soundUrl;
		n.soundDuration = soundDuration;
		news.add(n);
		int unread = 0;
		for (News x : of(userId)) {
			unread += x.isRead ? 0 : 1;
		}
		JSONObject item = StandInServer.json("id", n.id, "type", n.type, "fromId", n.fromId, "srcId", n.sourceId,
				"time", n.createTime, "content", n.body, "fromPhoto", from.photoUrl);
		broker.publish(userId, StandInServer.json("unreadCount", unread, "msgs", new JSONArray().put(item)).toString());
		return n;
	}

	/** Newest first, those with id below lastId (0: from the newest); the items sent become read. */
	private Object get(Call c) throws StandInServer.ApiError, org.json.JSONException {
		int pageSize = c.integer("pageSize");
		long lastId = c.lng("lastId");
		List<News> mine = of(c.userId());
		JSONArray list = new JSONArray();
		boolean hasMore = false;
		for (int i = mine.size() - 1; i >= 0; i--) {
			News n = mine.get(i);
			if (lastId > 0 && n.id >= lastId) {
				continue;
			}
			if (list.length() == pageSize) {
				hasMore = true;
				break;
			}
			Account from = account(n.fromId);
			list.put(StandInServer.json("id", n.id, "type", n.type, "userId", n.userId, "createTime", n.createTime,
					"sourceId", n.sourceId, "isRead", n.isRead ? 1 : 0, "body", n.body, "fromId", n.fromId,
					"fromPhotoUrl", from == null ? null : from.photoUrl, "soundResource", n.soundUrl,
					"soundDuration", n.soundDuration, "isFollowing", follows(n.userId, n.fromId),
					"feedOwnerId", n.feedOwnerId));
			n.isRead = true;
		}
		return StandInServer.json("hasMore", hasMore, "timestamp", System.currentTimeMillis(), "mcpNewsList", list);
	}

	private Object delete(Call c) throws StandInServer.ApiError, org.json.JSONException {
		JSONArray ids = c.array("newsList");
		int removed = 0;
		for (int i = 0; i < ids.length(); i++) {
			long id = ids.getLong(i);
			for (Iterator<News> it = news.iterator(); it.hasNext();) {
				News n = it.next();
				if (n.id == id && n.userId == c.userId()) {
					it.remove();
					removed++;
				}
			}
		}
		if (removed == 0) {
			throw new StandInServer.ApiError(StandInServer.ERR_PARAM, "消息不存在");
		}
		return StandInServer.json("result", 0);
	}
}
