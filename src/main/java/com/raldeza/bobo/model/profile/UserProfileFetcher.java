/*
 * Fetches one user's profile, converts it with the owner's toUserProfile and writes it to the
 * owner's cache when both exist. Listeners then get event 7 with the profile, which may be null.
 * They get event 8 with an ErrorResponse when the response is null or a NetworkException is
 * thrown. The broadcast argument is -1 in every case.
 */
package com.raldeza.bobo.model.profile;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.ErrorResponse;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.UserProfile;
import com.raldeza.bobo.api.user.UserGetUserBuilder;
import com.raldeza.bobo.api.user.UsetGetUserResponse;

class UserProfileFetcher implements Runnable {
	final long userId;
	final OtherProfileModel owner;

	UserProfileFetcher(OtherProfileModel model, long id) {
		owner = model;
		userId = id;
	}

	@Override
	public void run() {
		try {
			UsetGetUserResponse response = InternetClient.request(owner.context,
					new UserGetUserBuilder(userId).getRequest());
			if (response != null) {
				response.setRequestId(userId);
				UserProfile userProfile = owner.toUserProfile(response);
				if (owner.dataBaseHelper != null && userProfile != null) {
					owner.dataBaseHelper.saveProfile(userProfile);
				}

				// 7: profile loaded
				owner.userGotHandlerListener.broadcastArgs(7, -1, userProfile);
			} else {
				ErrorResponse err = new ErrorResponse(userId);
				// 8: profile request failed
				owner.userGotHandlerListener.broadcastArgs(8, -1, err);
			}

		} catch (NetworkException e) {
			e.printStackTrace();
			ErrorResponse err = new ErrorResponse(userId);
			owner.userGotHandlerListener.broadcastArgs(8, -1, err);
		}
	}

}
