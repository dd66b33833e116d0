/*
 * Holds the result of msg.get: a page of News entries taken from the JSON mcpNewsList field, not
 * newsList, plus the hasMore flag and timestamp returned with them.
 */
package com.raldeza.bobo.api.msg;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.JsonField;
import com.raldeza.bobo.api.News;

public class MsgResponse extends ResponseBase {

    public News[] newsList;

    /**
     * hasMore
     */
    public boolean hasMore;

    /**
     * 时间戳
     */
    public long timestamp;

    @JsonConstructor
    public MsgResponse(@JsonField("hasMore") boolean hasMore,
            @JsonField("timestamp") long timestamp,
            @JsonField("mcpNewsList") News[] newsList) {
        this.hasMore = hasMore;
        this.timestamp = timestamp;
        this.newsList = newsList;
    }
}
