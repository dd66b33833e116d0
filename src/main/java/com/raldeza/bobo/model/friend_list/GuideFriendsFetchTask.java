/*
 * Loads one page of the friend-guide screen with a single batched request that combines SNS
 * friends and suggested users. Each response in the batch is recognised by type, turned into
 * FriendItems tagged with listType 1 for SNS friends or 2 for suggestions, and the two lists are
 * joined with SNS friends first. The joined list is broadcast on suggestListLoader with the page
 * number. suggestLastUserId on the shared FriendHelper is read to build the suggestion request and
 * updated from the response, so successive pages continue from the last suggested user.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.ResponseBase;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.batch.BatchRunRequest;
import com.raldeza.bobo.api.batch.BatchRunRequestBuilder;
import com.raldeza.bobo.api.batch.BatchRunResponse;
import com.raldeza.bobo.api.user.UserSNSFriends4GuideBuilder;
import com.raldeza.bobo.api.user.UserSNSFriends4GuideRequest;
import com.raldeza.bobo.api.user.UserSNSFriends4GuideResponse;
import com.raldeza.bobo.api.user.UserSuggestToFollowBuilder;
import com.raldeza.bobo.api.user.UserSuggestToFollowRequest;
import com.raldeza.bobo.api.user.UserSuggestToFollowResponse;

import java.util.ArrayList;
import java.util.List;

class GuideFriendsFetchTask implements Runnable {

    final int maxId;
    /**
     * pageSize sizes only the suggestion request; the SNS request below uses a fixed size of 100.
     */
    final int pageNo, pageSize;
    final int typeOfSns;
    final FriendHelper model;

    GuideFriendsFetchTask(FriendHelper model, int typeOfSns, int pageSize, int pageNo,
            int maxId) {
        this.model = model;
        this.typeOfSns = typeOfSns;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.maxId = maxId;
    }

    @Override
    public void run() {
        LogUtil.printDebugTag("drb", "typeOfSns = " + typeOfSns);
        LogUtil.printDebugTag("drb", "pageSize = " + pageSize);
        LogUtil.printDebugTag("drb", "pageNo = " + pageNo);

        UserSNSFriends4GuideRequest userSNSFriends4GuideRequest = new UserSNSFriends4GuideBuilder(
                typeOfSns, 100, pageNo).getRequest();

        UserSuggestToFollowRequest userSuggestToFollowRequest = new UserSuggestToFollowBuilder(
                pageSize, model.suggestLastUserId, maxId).getRequest();

        BatchRunRequest batchRunRequest = new BatchRunRequestBuilder(new RequestBase[] {
                userSNSFriends4GuideRequest, userSuggestToFollowRequest }).getRequest();

        try {
            // When the batch response is null nothing is broadcast.
            BatchRunResponse batchRunResponse = InternetClient.execute(model.appContext,batchRunRequest);

            if (null != batchRunResponse) {
                // get suggestList from server
                List<FriendItem> mRecommendFriendsList = new ArrayList<FriendItem>();

                List<FriendItem> mSnsFriendsList = new ArrayList<FriendItem>();

                // Responses are matched by type, so this does not depend on the order of responses
                // in the batch.
                for (ResponseBase ret : batchRunResponse.responseList) {

                    if (ret instanceof UserSuggestToFollowResponse) {
                        UserSuggestToFollowResponse rusf = (UserSuggestToFollowResponse) ret;
                        if (rusf != null) {
                            User[] list = rusf.userList;
                            if (null != list) {

                                int followingStatus;
                                int listType = 0;
                                for (User item : list) {

                                    // Following users get status 0, others 1.
                                    if (item.isFollowing) {
                                        followingStatus = 0;
                                    } else {
                                        followingStatus = 1;
                                    }

                                    FriendItem friendItem = null;
                                    friendItem = new FriendItem(
                                            item.userId,
                                            item.nickname,
                                            item.gender,
                                            item.photoUrl,
                                            followingStatus
                                            );
                                    listType = 2;
                                    friendItem.listType = listType;
                                    mRecommendFriendsList.add(friendItem);
                                }

                            }
                            // Stored for the next call to this task, which passes it back in the
                            // suggestion request.
                            model.suggestLastUserId = rusf.lastUserId;

                        } else {
                            model.friendListErrorLoader.broadcastArgs(R.id.get_suggest_list_from_server,
                                    pageNo, null);
                        }
                    } else if (ret instanceof UserSNSFriends4GuideResponse) {
                        UserSNSFriends4GuideResponse userSNSFriends4GuideResponse = (UserSNSFriends4GuideResponse) ret;

                        LogUtil.printDebugTag("drb", userSNSFriends4GuideResponse.toString());

                        if (userSNSFriends4GuideResponse != null) {
                            User[] list = userSNSFriends4GuideResponse.userList;

                            if (null != list) {

                                int followingStatus;

                                int listType = 0;

                                for (User item : list) {
                                    if (item.isFollowing) {
                                        followingStatus = 0;
                                    } else {
                                        followingStatus = 1;
                                    }

                                    FriendItem friendItem = null;

                                    friendItem = new FriendItem(
                                            item.userId,
                                            item.nickname,
                                            item.gender,
                                            item.photoUrl,
                                            followingStatus
                                            );

                                    listType = 1;

                                    friendItem.listType = listType;

                                    mSnsFriendsList.add(friendItem);
                                }

                            }

                        } else {
                            model.friendListErrorLoader.broadcastArgs(R.id.get_suggest_list_from_server,
                                    pageNo, null);
                        }

                    }

                }

                // SNS friends come first, followed by the suggested users
                for (FriendItem item : mRecommendFriendsList) {
                    // Appending puts suggestions after the SNS friends in the broadcast list.
                    mSnsFriendsList.add(item);
                }

                // The second argument is always 0 here.
                model.suggestListLoader.broadcastArgs(pageNo, 0, mSnsFriendsList);

            }
        } catch (Exception ne) {
            ne.printStackTrace();

            // Every exception, not only network failures, is reported to networkErrorLoader with
            // the page number.
            model.networkErrorLoader.broadcastArgs(R.id.get_suggest_list_from_server, pageNo, ne);
        }
    }

}
