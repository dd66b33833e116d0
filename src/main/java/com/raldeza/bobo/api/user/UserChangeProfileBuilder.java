/*
 * Builds a UserChangeProfileRequest from six profile values and returns that same request object
 * from each getRequest call.
 */
package com.raldeza.bobo.api.user;

public class UserChangeProfileBuilder {
	private UserChangeProfileRequest request;

	/**
	 * Arguments are copied one-to-one into the request fields; nothing is checked, so null strings
	 * pass through as given.
	 */
	public UserChangeProfileBuilder(String nickname, long photoId, int gender, String description, String fullName, String email) {
		request = new UserChangeProfileRequest();
		request.mDescription = description;
		request.mNickname = nickname;
		request.mPhotoId = photoId;
		request.mGender = gender;
		request.mFullName = fullName;
		request.mEmail = email;
	}

	public UserChangeProfileRequest getRequest() {
		return request;
	}
}
