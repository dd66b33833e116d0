/*
 * Turns the flat detail fields returned by feed.getFeed into one Feed object. The @JsonConstructor
 * takes eighteen named values and passes them all to the Feed constructor. toString then prints
 * that Feed.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.Feed;

/**
 * Feed详情应答.
 */

public class FeedGetFeedResponse extends BaseResponse {
	public Feed feed;

	@JsonConstructor
	public FeedGetFeedResponse(@ParamName(value = "commentCount")int commentcount,
			            @ParamName(value = "createTime")long createtime,
			            @ParamName(value = "description")String description,
			            @ParamName(value = "duration")long duration,
			            @ParamName(value = "feedId")long feedid,
			            @ParamName(value = "imageUrl")String imageurl,
			            @ParamName(value = "isPrivacy")boolean isprivacy,
			            @ParamName(value = "largeImageUrl") String largeimageurl,
			            @ParamName(value = "isLike") boolean islike,
			            @ParamName(value = "likeCount")int likecount,
			            @ParamName(value = "nickname")String nickname,
			            @ParamName(value = "photoUrl")String photourl,
			            @ParamName(value = "readCount")int readcount,
			            @ParamName(value = "smallImageUrl")String smallimageurl,
			            @ParamName(value = "soundUrl")String soundurl,
			            @ParamName(value = "userId")long userid,
			            @ParamName(value = "wf")String wf,
			            @ParamName(value = "encryptParam")String encryptparam) {
		feed = new Feed(commentcount, createtime, description, 
				duration, feedid, imageurl, isprivacy, largeimageurl,
				islike, likecount, nickname, photourl, readcount, 
				smallimageurl, soundurl, userid, wf, encryptparam);
	}
	
	@Override
	public String toString() {
		// feed is always assigned in the constructor, so this call doesn't meet a null field.
		return "FeedGetFeedResponse [feed=" + feed.toString() + "]";
	}
}
