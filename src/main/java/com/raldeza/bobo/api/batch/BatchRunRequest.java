package com.raldeza.bobo.api.batch;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.http.RequiredParam;
import com.plugin.internet.core.http.RestMethodName;

/**
 * api: batch.batchRun
 */
@com.plugin.internet.core.http.RequestMarker
@RestMethodName(value = "batch.batchRun")
public class BatchRunRequest extends RequestBase<BatchRunResponse> {

    /**
     * Sent as batch_method_feed. It stays null when the builder got no requests or encoding
     * failed.
     */
    @RequiredParam(value = "batch_method_feed")
    String mMethodFeed;

    public RequestBase[] requestList;

    /**
     * Don't new request directly. Please use {@link BatchRunRequestBuilder} to
     * generate this class.
     */
    BatchRunRequest() {
    }
}
