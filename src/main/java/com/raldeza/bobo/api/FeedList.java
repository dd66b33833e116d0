/*
 * Holds one page of feeds parsed from JSON: the array under key mcpFeedList, plus a hasMore flag
 * and a timestamp.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.annotation.JsonConstructor;
import com.plugin.internet.core.annotation.ParamName;

import java.util.Arrays;

public class FeedList {
    public boolean hasMore;
    public long timestamp;
    public Feed[] feedList;

    @JsonConstructor
    public FeedList ( @ParamName(value="hasMore")
        boolean hasMoreValue, @ParamName(value="timestamp")
               long timestampvalue, @ParamName(value="mcpFeedList")
                          Feed[] feedList) {
        super();
        this.hasMore = hasMoreValue;
        this.timestamp = timestampvalue;
        this.feedList = feedList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each feed through Feed.toString, and prints null for a null
        // array.
        return "FeedList [hasMore=" + hasMore + ", timestamp=" + timestamp + ", feedList="
                + Arrays.toString(feedList) + "]";
    }
}
