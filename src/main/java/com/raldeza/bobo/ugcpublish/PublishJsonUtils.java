/*
 * Static helpers that turn publish data into JSON text and back: mentioned friends as objects with
 * a user id, a range and a name, and id lists as bracketed numbers. generateUniqueId builds an id
 * string from the user id and the clock.
 */
package com.raldeza.bobo.ugcpublish;

import android.text.TextUtils;

import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishJsonUtils {
	
	public static String generateUniqueId(){
		// Shifts the user id left by 32 and ORs in the low 32 bits of the current time in
		// milliseconds, then returns the result as a decimal string.
		return String.valueOf(SettingManager.getInstance().getUserId() << 32  | ( System.currentTimeMillis() & 0xffffffffL ));
	}
	
	private static String friendToJson(WithFriend friend){
		StringBuilder buf = new StringBuilder();
		if(friend !=  null){
			buf.append("{");
			buf.append("\"").append("userId").append("\":").append(friend.userId).append(",");
			buf.append("\"").append("start").append("\":").append(friend.start).append(",");
			buf.append("\"").append("end").append("\":").append(friend.end).append(",");
			// JSONObject.quote escapes the name, and a null name is written as an empty quoted
			// string.
			buf.append("\"").append("name").append("\":").append(JSONObject.quote(friend.name == null? "" : friend.name));
			buf.append("}");
		}
		return buf.toString();
	}
	
	public static String friendsToJson(List<WithFriend> friends){
		StringBuilder buf = new StringBuilder();
		buf.append("[");
		if(friends != null && friends.size() > 0){
			int size = friends.size();
			// Null entries are skipped, and the last entry is added after the loop with no comma
			// after it. A null or empty list gives "[]".
			for(int i = 0 ; i < size - 1; i++){
				WithFriend friend = friends.get(i);
				if(friend != null){
					buf.append(friendToJson(friend)).append(",");
				}
			}
			WithFriend last = friends.get(size - 1);
			if(last != null){
				buf.append(friendToJson(last));
			}
			
		}
		buf.append("]");
		return buf.toString();
	}
	
	public static List<WithFriend> jsonToFriends(String jsonStr){
		List<WithFriend> ret = new ArrayList<WithFriend>();
		if(jsonStr != null){
			// Text that is not a JSON array gives an empty list. An entry is kept only with a
			// positive userId and 0 <= start <= end.
			try{
				JSONArray array = new JSONArray(jsonStr);
				int size = array.length();
				for(int i = 0; i < size ; i++){
					JSONObject obj = array.optJSONObject(i);
					if(obj != null){
						long userId = obj.optLong("userId");
						String name = obj.optString("name");
						int start = obj.optInt("start");
						int end = obj.optInt("end");
						if(userId > 0L && start >= 0 && end >= 0 && start <= end){
							WithFriend friend = new WithFriend(userId, start, end, name);
							ret.add(friend);
						}
						
					}
				}
					
			}catch(JSONException e){
				
			}
		}
		return ret;
	}

	public static String idsToJson(List<Long> ids){
		StringBuilder buf = new StringBuilder();
		buf.append("[");
		if(ids != null && ids.size() > 0){
			int size = ids.size();
			for(int i = 0 ; i < size - 1; i++){
				long id = ids.get(i);
				// Ids of 0 or less are dropped, so [3, 0, 7] becomes "[3,7]".
				if(id > 0L){
					buf.append(id).append(",");		
				}
			}
			long id = ids.get(size - 1);
			if(id > 0L){
				buf.append(id);
			}
		}
		buf.append("]");
		return buf.toString();
	}
	
	public static List<Long> jsonToIds(String jsonStr){
		List<Long> ret = new ArrayList<Long>();
		if(jsonStr != null){
			
			StringBuilder obj = new StringBuilder();
			// Brackets and braces are stripped and the rest is split on commas, so "[3,7]" gives
			// [3, 7] and "[]" gives an empty list. Each piece must parse as a long, or
			// Long.valueOf throws NumberFormatException.
			for(int i = 0 ; i < jsonStr.length() ; i++){
				char c = jsonStr.charAt(i);
				if(c !=  '[' && c != ']' && c != '{' && c != '}'){
					obj.append(c);
				}
			}
			
			if(!TextUtils.isEmpty(obj.toString())){
				String[] ids = obj.toString().split(",");
				if(ids.length > 0){
					for(int i = 0 ; i < ids.length ; i++){
						ret.add(Long.valueOf(ids[i]));
					}
				}
			}
		}
		return ret;
	}
}
