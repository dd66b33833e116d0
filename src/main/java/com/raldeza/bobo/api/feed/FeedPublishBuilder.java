/*
 * Gathers the values needed to publish an item into a new FeedPublishRequest at construction. Only
 * the filter type is set afterwards, through a chained setter.
 */
package com.raldeza.bobo.api.feed;

public class FeedPublishBuilder {

    private FeedPublishRequest request;

    public FeedPublishBuilder(long pictureResourceId, String desc, int type, String withFriends,
            long soundResourceId, int soundSize, boolean isPrivate, String uniqueContentId, long publishOptions) {
        request = new FeedPublishRequest();
        request.mPictureResource = pictureResourceId;// pictureResourceId
        request.mDescription = desc; // 描述
        request.mType = type; // 类型
        // The tagged friends arrive as a single String, not as a list.
        request.mWithFriends = withFriends;// 附带好友
        request.mSoundResource = soundResourceId;// soundResource
        request.mSoundSize = soundSize;// 声音大小
        request.mIsPrivacy = isPrivate;
        request.mPublishOptions = publishOptions;
        request.mUniqueContentId = uniqueContentId;
    }

    public FeedPublishRequest getRequest() {
        return request;
    }

    /**
     * The filter type is not a constructor argument. Returning this lets a caller chain the setter
     * before getRequest, as in new FeedPublishBuilder(...).setFilterType(f).getRequest().
     */
    public FeedPublishBuilder setFilterType(int filterType) {
        this.request.mFilterType = filterType;
        return this;
    }

}
