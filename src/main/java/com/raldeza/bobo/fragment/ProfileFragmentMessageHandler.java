/*
 * Applies profile messages to a DCProfileFragment and changes its fields directly. Every handler
 * does its work only while the fragment is attached to an activity. Feeds come from mProfileModel
 * when the local user's profile is shown and from mOtherModelHelper otherwise, and comment, like
 * and listen updates look a feed up by the Long id in msg.obj before passing it to
 * mProfileAdapter. Server handlers clear mRefreshing and mLoadingMore, stop the list indicators,
 * and treat arg1 of zero as the signal to turn pull-to-load-more off.
 */
package com.raldeza.bobo.fragment;

import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.config.AppConfig;
import com.raldeza.bobo.model.profile.OtherProfileModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil;
import calriren.views.ProfileHeaderView;

import utils.common.CmdMapping;

class ProfileFragmentMessageHandler implements IProfileFragment {
	final DCProfileFragment fragment;
	
	ProfileFragmentMessageHandler(DCProfileFragment fragment) { this.fragment=fragment; }
	
	@Override
	public void onAddFateFeed(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.goTop();
		}
	}
	
	@Override
	public void onAddFateFeedComment(Message msg) {
		if (fragment.getActivity() != null) {
			// This check compares mUserId with the signed-in id instead of calling isLocalUser as
			// the other handlers do.
			if (fragment.mUserId == SettingManager.getInstance().getUserId()) {
				if (fragment.mProfileModel != null) {
					com.raldeza.bobo.api.Feed feed = fragment.mProfileModel.getFeedById((Long) msg.obj);
					if (feed != null) {
						// The adapter is updated when the fragment was opened from main, or
						// otherwise only when debugMode is off. With mIsFromMain false and
						// debugMode true, the update is skipped.
						if (fragment.mIsFromMain) {
							fragment.mProfileAdapter.addComment(feed);
						} else if (!AppConfig.debugMode) {
							fragment.mProfileAdapter.addComment(feed);
						}
					}
				}
			} else if (fragment.mOtherModelHelper != null) {
				com.raldeza.bobo.api.Feed feed = fragment.mOtherModelHelper
						.getFeedById(((Long) msg.obj).longValue());
				fragment.mProfileAdapter.addComment(feed);
			}
		}

	}
  
	@Override
	public void onDeleteComment(Message msg) {
		if (fragment.getActivity() != null) {
			long feedId = (Long) msg.obj;
			if (fragment.isLocalUser()) {
				if (fragment.mProfileModel != null) {
					com.raldeza.bobo.api.Feed feed = fragment.mProfileModel
							.getFeedById(feedId);
					if (feed != null) {
						if (fragment.mIsFromMain) {
							fragment.mProfileAdapter.removeComment(feed);
						} else if (!AppConfig.debugMode) {
							fragment.mProfileAdapter.removeComment(feed);
						}
					}
				}
			} else if (fragment.mOtherModelHelper != null) {
				com.raldeza.bobo.api.Feed feed = fragment.mOtherModelHelper
						.getFeedById(feedId);
				fragment.mProfileAdapter.removeComment(feed);
			}
		}
	}
	
	@Override
	public void onFateFeedListened(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.getAndMergeFeedList();
			// Any merged feed makes the timeline and the load-more view visible. An empty list
			// leaves them as they were.
			if (fragment.mTotalFeedListData.size() != 0) {
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
			}

			// Zero or one item selects the singular profile_one_Voice wording, and two or more
			// select profile_Voice. Both are filled with the stored voice count.
			if (fragment.mTotalFeedListData.size() <= 1) {
				fragment.mFirstItemHeadText = fragment.buildFirstItemText(
						SettingManager.getInstance().getUserVoiceCount(),
						R.string.profile_one_Voice);
				fragment.mProfileAdapter.setHeaderUrl(fragment.mFirstItemHeadText);
			} else {
				fragment.mFirstItemHeadText = fragment.buildFirstItemText(
						SettingManager.getInstance().getUserVoiceCount(),
						R.string.profile_Voice);
				fragment.mProfileAdapter.setHeaderUrl(fragment.mFirstItemHeadText);
			}
			fragment.mProfileAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onFollow(Message msg) {
		if (fragment.getActivity() != null) {
			// This branch applies only to a follow of the profile being viewed.
			if ((Long) msg.obj == fragment.mUserId) {
				ProfileHeaderView view = fragment.mHolder.mHeaderLayout;
				// 关注成功
				if (msg.arg1 == 0) {
					// On arg1 0 the follower count rises by one. Going from 1 to 2 switches the
					// suffix to profile_Follow, and going from 0 to 1 keeps profile_one. A value
					// of -1 resets the button, and 1 shows its loading state.
					view.setIsFollow(false);
					fragment.mCurrentFcount += 1;
					if (fragment.mCurrentFcount <= 1)
						view.setFollowersAppend(R.string.profile_one);
					else {
						view.setFollowersAppend(R.string.profile_Follow);
					}
					view.setFollowsCount(fragment.mCurrentFcount);
					
					fragment.mCurrentState = R.id.profile_follower_state;
				}
				// 正在关注开关打开异常
				else if (msg.arg1 == -1) { 
					view.setIsFollow(true);
				} else if (msg.arg1 == 1) {
					view.setFollowButtonLoading(true);
				}
			} else if (fragment.isLocalUser()) {
				if (msg.arg1 == 0) {
					fragment.mHolder.mHeaderLayout.setFollowingCount(SettingManager
							.getInstance().getUserFollowings());
				}
			}
		}
	}

	@Override
	public void onFollowError(Message msg) {
		if (fragment.getActivity() != null)
			fragment.mHolder.mHeaderLayout.setIsFollow(false);
	}

	@Override
	public void onLikeFeed(Message msg) {
		if (fragment.getActivity() != null) {
			long feedId = (Long) msg.obj;
			if (fragment.isLocalUser()) {
				if (fragment.mProfileModel != null) {
					com.raldeza.bobo.api.Feed feed = fragment.mProfileModel
							.getFeedById(feedId);
					fragment.mProfileAdapter.addLike(feed);
				}
			} else if (fragment.mOtherModelHelper != null) {
				com.raldeza.bobo.api.Feed feed = fragment.mOtherModelHelper
						.getFeedById(feedId);
				fragment.mProfileAdapter.addLike(feed);
			}
		}
	}

	@Override
	public void onListenFeed(Message msg) {
		if (fragment.getActivity() != null) {
			long feedId = (Long) msg.obj;
			if (fragment.isLocalUser()) {
				if (fragment.mProfileModel != null) {
					com.raldeza.bobo.api.Feed feed = fragment.mProfileModel
							.getFeedById(feedId);
					if (feed != null) {
						if (fragment.mIsFromMain) {
							fragment.mProfileAdapter.addRead(feed);
						} else if (!AppConfig.debugMode) {
							fragment.mProfileAdapter.addRead(feed);
						}
					}
				}
			} else if (fragment.mOtherModelHelper !=null) {
				com.raldeza.bobo.api.Feed feed = fragment.mOtherModelHelper.getFeedById(feedId);
				fragment.mProfileAdapter.addRead(feed);
			}
		}
	}

	@Override
	public void onProfileChange(Message msg) {
		LogUtil.printInfo("onProfileChange");
		if (fragment.getActivity() != null) {
			// Only a successful edit-profile fetch copies the stored name, description, photo and
			// gender into the fragment, and every other arg1 is ignored.
			if (msg.arg1 == R.id.editprofile_got_from_server_success) {
				fragment.mName = SettingManager.getInstance().getUserName();
				fragment.mDescription = SettingManager.getInstance()
						.getUserDescription();
				// mPhotoId is compared before it is overwritten on the next line, so mLargeUrl
				// changes only when the photo id really changed.
				if (!fragment.mPhotoId.equals(SettingManager.getInstance()
						.getUserPhotoId()))
					fragment.mLargeUrl = SettingManager.getInstance()
							.getLargeHeadUrl();
				fragment.mPhotoId = SettingManager.getInstance().getUserPhotoId();
				fragment.mUserHeadUrl = SettingManager.getInstance()
						.getLargeHeadUrl();
				fragment.mGender = SettingManager.getInstance().getUserGender();
				fragment.notifyProfileDatachange();
			}
		}
	}

	@Override
	public void onProfile_GotFeedFromLocal(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.getAndMergeFeedList();
			fragment.goTop();
			// Pull-to-load-more stays off in both branches after a local load. An empty list also
			// hides the timeline and the load-more view.
			fragment.refreshFeedList(false);
			if (fragment.mTotalFeedListData.size() == 0) {
				fragment.mHolder.mProfileListView.setTimeLineVisible(false);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(false);
				fragment.mHolder.mProfileListView.setPullLoadEnable(false);
			} else {
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setPullLoadEnable(false);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
			}

		}

	}
	
	@Override
	public void onProfile_GotFeedFromServer(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.getAndMergeFeedList();
			fragment.goTop();
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopRefresh();
			fragment.mHolder.mProfileListView.stopLoadMore();
			// arg1 0 turns pull-to-load-more off and lets the list's emptiness decide what is
			// shown. Any other value turns everything on.
			if (msg.arg1 == 0) {
				if (fragment.mTotalFeedListData.size() == 0) {
					fragment.mHolder.mProfileListView.setTimeLineVisible(false);
					fragment.mHolder.mProfileListView
							.setLoadMoreViewVisible(false);
					fragment.mHolder.mProfileListView.setPullLoadEnable(false);
				} else {
					fragment.mHolder.mProfileListView.setTimeLineVisible(true);
					fragment.mHolder.mProfileListView.setPullLoadEnable(false);
					fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
					
				}
			} else {
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
				fragment.mHolder.mProfileListView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onProfile_GotMoreError(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.setFeedListUi();
		}
	}

	@Override
	public void onProfile_GotMoreFromServer(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.getAndMergeFeedList();
			fragment.mProfileAdapter.notifyDataSetChanged();
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopLoadMore();
			if (msg.arg1 == 0) {
				fragment.mHolder.mProfileListView.setPullLoadEnable(false);
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
			} else {
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
				fragment.mHolder.mProfileListView.setPullLoadEnable(true);
			}
		}

	}

	/**
	 * The annotation ties this method to the profile_got_other_feed_from_server_success id.
	 */
	@CmdMapping(CMD_ID = R.id.profile_got_other_feed_from_server_success)
	@Override
	public void onProfile_GotOtherFeedFromServer(Message msg) {
		if (fragment.getActivity() != null&&fragment.mOtherModelHelper!=null) {
			fragment.mOtherTrueFeedData = fragment.mOtherModelHelper
					.getProfileList();
			// The shown list is rebuilt from the helper's full list rather than appended to.
			fragment.mTotalFeedListData.clear();
			
			if (fragment.mOtherTrueFeedData.size() != 0) {
				fragment.mTotalFeedListData.addAll(fragment.mOtherTrueFeedData);
			}
			fragment.setFeedListUi();
			fragment.goTop();
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopLoadMore();
			fragment.mHolder.mProfileListView.stopRefresh();
			if (msg.arg1 == 0) {
				fragment.mHolder.mProfileListView.setPullLoadEnable(false);
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
				// When arg1 is 0 and the list is empty, this turns off the timeline and load-more
				// view that were just made visible.
				if (fragment.mOtherTrueFeedData.size() == 0) {
					fragment.mHolder.mProfileListView.setTimeLineVisible(false);
					fragment.mHolder.mProfileListView
							.setLoadMoreViewVisible(false);
				}
			} else {

				fragment.mHolder.mProfileListView.setPullLoadEnable(true);
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
			}

		} 
	}

	@Override
	public void onProfile_GotOtherMoreFeedError(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopLoadMore();
			fragment.setFeedListUi();
		}

	}
	
	@Override
	public void onProfile_GotOtherMoreFromServer(Message msg) {
		if (fragment.getActivity() != null&&fragment.mOtherModelHelper!=null) {
			fragment.mOtherTrueFeedData = fragment.mOtherModelHelper
					.getProfileList();
			// The helper's list is copied in whole, so the earlier contents are replaced, not
			// extended.
			fragment.mTotalFeedListData.clear();
			fragment.mTotalFeedListData.addAll(fragment.mOtherTrueFeedData);
			fragment.setFeedListUi();
			fragment.mProfileAdapter.notifyDataSetChanged();
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopLoadMore();
			if (msg.arg1 == 0) {
				fragment.mHolder.mProfileListView.setPullLoadEnable(false);
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
			}
			else{
				fragment.mHolder.mProfileListView.setTimeLineVisible(true);
				fragment.mHolder.mProfileListView.setLoadMoreViewVisible(true);
				fragment.mHolder.mProfileListView.setPullLoadEnable(true);
			}

		} 
	}

	@Override
	public void onProfile_GotOtherProfileFeedError(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopRefresh();
			fragment.mHolder.mProfileListView.stopLoadMore();
			fragment.setFeedListUi();
		}
	}

	@Override
	public void onProfile_GotOtherProfileFromServer(Message msg) {
		if (fragment.getActivity() != null) {
			// Only arg1 equal to 7 takes the loading path. Any other value just ends refresh and
			// load-more.
			if (msg.arg1 == 7) {
				if (fragment.mOtherModelHelper == null) {
					fragment.mOtherModelHelper = new OtherProfileModel();
				}

				// msg.obj is cast to UserProfile, and a profile for a user other than mUserId is
				// ignored. A match updates the header and then asks the helper for that user's
				// feed list.
				if (((com.raldeza.bobo.api.UserProfile) msg.obj).userId == fragment.mUserId) {
					fragment.mappingUserDataToViews((com.raldeza.bobo.api.UserProfile) msg.obj);
					fragment.mHolder.mHeaderLayout.holder.headImageView
							.setHeaderUri(fragment.mUserHeadUrl);

					if (fragment.mOtherModelHelper != null) {
						fragment.mOtherModelHelper.startGetServerFeedList(fragment.mUserId);
					}
				}
			} else {
				fragment.mRefreshing = false;
				fragment.mLoadingMore = false;
				fragment.mHolder.mProfileListView.stopRefresh();
				fragment.mHolder.mProfileListView.stopLoadMore();
			}
		}
	}

	@Override
	public void onProfile_GotProfileError(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.mRefreshing = false;
			fragment.mLoadingMore = false;
			fragment.mHolder.mProfileListView.stopRefresh();
			fragment.mHolder.mProfileListView.stopLoadMore();
			fragment.setFeedListUi();
		}
	}

	@Override
	public void onProfile_UserGotFromServer(Message msg) {
		if (fragment.getActivity() != null) {
			// On success, the matching profile is mapped to the views and saved through AppUtil
			// before the feed fetch starts.
			if (msg.arg1 == R.id.profile_get_feed_success) {
				if (((com.raldeza.bobo.api.UserProfile) msg.obj).userId == fragment.mUserId) {
					
					fragment.mappingUserDataToViews((com.raldeza.bobo.api.UserProfile)msg.obj);
					AppUtil.saveUserProfile((com.raldeza.bobo.api.UserProfile)msg.obj);
					fragment.mHolder.mHeaderLayout.holder.headImageView.setHeaderUri(fragment.mUserHeadUrl);

					fragment.mProfileModel.startGetServerFeedList(fragment.mUserId);
				}
			} else {
				fragment.mRefreshing = false;
				fragment.mLoadingMore = false;
				fragment.mHolder.mProfileListView.stopRefresh();
				fragment.mHolder.mProfileListView.stopLoadMore();
			}
		}
	}

	@Override
	public void onUnFollow(Message msg) {
		if (fragment.getActivity() != null) {
			if ((Long) msg.obj == fragment.mUserId) {
				ProfileHeaderView view = fragment.mHolder.mHeaderLayout;
				// 取消关注成功
				if (msg.arg1 == 0) {
					view.setIsFollow(true);
					fragment.mCurrentFcount -= 1;
					if (fragment.mCurrentFcount <= 1)
						view.setFollowersAppend(R.string.profile_one);
					else {
						view.setFollowersAppend(R.string.profile_Follow);
					}
					view.setFollowsCount(fragment.mCurrentFcount);
					fragment.mCurrentState = R.id.profile_following_state;
				}
				// 取消关注开关异常
				else if (msg.arg1 == -1) {
					
					view.setIsFollow(false);
				}
			} else if (fragment.isLocalUser()) {
				ProfileHeaderView view = fragment.mHolder.mHeaderLayout;
				if (msg.arg1 == 0) {
					view.setFollowingCount(SettingManager.getInstance()
							.getUserFollowings());
				}
			}
		}
	}
}
