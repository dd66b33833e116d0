/*
 * Declares the "batch.run" call with one required parameter, batch_method_feed, held in
 * mMethodFeed.
 */
package com.raldeza.bobo.api.sns;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "batch.run")
public class BatchSNSShareRequest extends
		com.plugin.internet.core.RequestBase<BatchSNSShareResponse> {

	private static final int SHARE_TYPE_FB = 1;
	private static final int SHARE_TYPE_TW = 2;

	@com.plugin.internet.core.request.RequiredParam(value = "batch_method_feed")
	private String mMethodFeed = null;

	/**
	 * The constructor is private, so only code inside this class can create an instance.
	 */
	private BatchSNSShareRequest() {

	}

}
