/*
 * Builds an UpLoadUserFollowListRequest from a user id and a list of followed ids, and hands back
 * that one request through getRequest.
 */
package com.raldeza.bobo.api.user;

import java.util.List;

public class UpLoadUserFollowListBuilder {
	private UpLoadUserFollowListRequest request;
	public UpLoadUserFollowListBuilder(Long userId, List<Long> followIds) {
		request = new UpLoadUserFollowListRequest();
		request.userId = userId;
		// The list is stored by reference, so later changes to the caller's list show up in the
		// request.
		request.followIds = followIds;
	}
	public UpLoadUserFollowListRequest getRequest() {
		return request;
	}
}
