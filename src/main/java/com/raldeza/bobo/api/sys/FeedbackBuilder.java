/*
 * Builds a SYSSendFeedbackRequest by copying feedback text, version code and OS type into its
 * fields once, at construction.
 */
package com.raldeza.bobo.api.sys;

public class FeedbackBuilder {
	
	private SYSSendFeedbackRequest request = new SYSSendFeedbackRequest();
	
	public FeedbackBuilder(String feedback, String versionCode, int osType) {
		request.mVersionCode = versionCode;
		request.mOSType = osType;
		request.mFeedback = feedback;
	}
	
	/**
	 * Returns the same instance each call, so later changes affect every holder.
	 */
	public SYSSendFeedbackRequest getRequest() {
		return request;
	}
}
