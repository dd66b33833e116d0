/*
 * Turns JSON mention ranges into WithFriend objects and splits text into LinkInfo segments. Plain
 * runs are tagged 0, and mention runs are tagged 1 and carry the user id. parseFriends reads the
 * ranges, and buildSegments sorts them by start and walks the text once from left to right.
 */
package com.raldeza.bobo.utils;

import android.text.TextUtils;

import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.view.LinkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendTextUtils {

	public static List<WithFriend> parseFriends(String jsonStr) throws JSONException {
		List<WithFriend> lstFriends = null;
		// Returns null, not an empty list, for empty input; a missing key or malformed JSON throws
		// JSONException.
		if (!TextUtils.isEmpty(jsonStr)) {
			lstFriends = new ArrayList<WithFriend>();
			JSONArray jsonArray = new JSONArray(jsonStr);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					long userId = jsonObj.getLong("userId");
					int start = jsonObj.getInt("start");
					int end = jsonObj.getInt("end");
					String name = jsonObj.getString("name");
					WithFriend withFriend = new WithFriend(userId, start, end, name);
					lstFriends.add(withFriend);
				}
			}
		}
		return lstFriends;
	}

	public static List<LinkInfo> buildSegments(String content, List<WithFriend> lstFriends) {
		List<LinkInfo> segments = new ArrayList<LinkInfo>();
		// With no friends, the whole content becomes one plain segment, even when it is empty;
		// with friends but empty content, the list is empty.
		if (lstFriends == null || lstFriends.isEmpty()) {
			segments.add(new LinkInfo(content, "", 0));
			return segments;
		}
		if (TextUtils.isEmpty(content)) {
			return segments;
		}
		// Sorting reorders the caller's list in place. Ends are inclusive: for "hi @Bo ok" with
		// start 3 and end 5, the segments are "hi " (0), "@Bo" (1) and, after the loop, " ok" (0),
		// with currEnd ending at 6.
		Collections.sort(lstFriends, new StartOrderComparator());
		int contentLen = content.length();
		int currEnd = 0;
		for (WithFriend withFriend : lstFriends) {
			long userId = withFriend.userId;
			int start = withFriend.start;
			int end = withFriend.end;
			// 错误数据(不合法)直接一次性处理掉
			if (start < currEnd || start < 0 || start > end || end >= contentLen) {
				segments.add(new LinkInfo(content.substring(currEnd, contentLen), "", 0));
				currEnd = contentLen;
				break;
			}
			// 都是合法数据走这里
			segments.add(new LinkInfo(content.substring(currEnd, start), "", 0));
			segments.add(new LinkInfo(userId, content.substring(start, end + 1), "", 1));
			currEnd = end + 1;
		}
		if (currEnd < contentLen) {
			segments.add(new LinkInfo(content.substring(currEnd, contentLen), "", 0));
			currEnd = contentLen;
		}
		return segments;
	}
}
