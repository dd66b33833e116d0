/*
 * Holds a user's profile as returned by user.getUser: each parameter of the JsonConstructor is
 * bound to the JSON key named in its ParamName, then stored unchanged in a public field.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.SnsBindingType;

public class UsetGetUserResponse extends ResponseBase{
	
	public long userId;
	public String nickName;
	public String photoUrl;
	/**
	 * Kept as a raw int; no relation constants are defined in this class.
	 */
	public int viewerRelation;
	public SnsBindingType SNSBindingType;
	public int voiceCount;
	public int followers;
	public int followings;
	/**
	 * Filled from the JSON key "description"; the field keeps its own spelling.
	 */
	public String discription;
	public int gender;
	/**
	 * Filled from the JSON key "largePhotoUrl", not "largeUrl".
	 */
	public String largeUrl;
	
	@JsonConstructor
	public UsetGetUserResponse(
		@ParamName(value = "userId") long userId,
		@ParamName(value = "nickname") String nickName,
		@ParamName(value = "photoUrl") String photoUrl,
		@ParamName(value = "viewerRelation") int viewerRelation,
		@ParamName(value = "SNSBindingType") SnsBindingType SNSBindingType,
		@ParamName(value = "voiceCount") int voiceCount,
		@ParamName(value = "followers") int followers,
		@ParamName(value = "followings") int followings,
		@ParamName(value = "description") String discription,
		@ParamName(value = "gender") int gender,
		@ParamName(value = "largePhotoUrl") String largeUrl
	) {
		this.userId = userId;
		this.nickName = nickName;
		this.photoUrl = photoUrl;
		this.viewerRelation = viewerRelation;
		this.SNSBindingType = SNSBindingType;
		this.voiceCount = voiceCount;
		this.followers = followers;
		this.followings = followings;
		this.discription = discription;
		this.gender = gender;
		this.largeUrl = largeUrl;
	}
	
	@Override
	public String toString() {
		// The output leaves out largeUrl, so large photo links never show up in logs made from
		// this string.
		return "UsetGetUserResponse [userId=" + userId + ", nickName="
				+ nickName + ",photoUrl="+photoUrl+", viewerRelation=" + viewerRelation
				+ ", SNSBindingType=" + SNSBindingType + ", voiceCount="
				+ voiceCount + ", followers=" + followers + ", followings="
				+ followings + " ,description="+discription+",gender="+gender+"]";
	}
	
}
