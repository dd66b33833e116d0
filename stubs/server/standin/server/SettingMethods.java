/*
 * Stand-in server: each user's push settings bits (sys.sync) and the feedback texts users sent
 * (sys.sendFeedback).
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingMethods {

	/** Bits of a user who never saved any: every kind of notification on. */
	public static final int DEFAULT_SETTINGS = Integer.MAX_VALUE;

	public final Map<Long, Integer> settings = new HashMap<>();
	/** Feedback texts in the order they came, as "userId: text". */
	public final List<String> feedbacks = new ArrayList<>();

	SettingMethods(StandInServer s) {
		s.method("sys.sync", StandInServer.SESSION, this::sync);
		s.method("sys.sendFeedback", StandInServer.SESSION, this::sendFeedback);
	}

	/** settings Integer.MIN_VALUE fetches the stored bits; any other value stores it. */
	private Object sync(Call c) throws StandInServer.ApiError {
		int bits = c.integer("settings");
		if (bits != Integer.MIN_VALUE) {
			settings.put(c.userId(), bits);
		}
		Integer stored = settings.get(c.userId());
		return StandInServer.json("result", stored == null ? DEFAULT_SETTINGS : stored);
	}

	private Object sendFeedback(Call c) throws StandInServer.ApiError {
		String text = c.str("feedback");
		if (text.trim().isEmpty()) {
			return StandInServer.json("result", -1);
		}
		feedbacks.add(c.userId() + ": " + text);
		return StandInServer.json("result", 0);
	}
}
