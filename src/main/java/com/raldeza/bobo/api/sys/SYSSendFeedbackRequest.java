package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

/**
 * <b>反馈</b>。
 * 
 */
@NeedTicket
@RestMethodUrl("sys.sendFeedback")
public class SYSSendFeedbackRequest extends RequestBase<SYSSendFeedbackResponse> {
	
	/** 反馈 */
	@RequestParam("feedback")
	String mFeedback;
	/** 版本码 */
	@RequestParam("versionCode")
	String mVersionCode;
	/** 操作系统类型 */
	@RequestParam("os")
	int mOSType;

	/**
	 * Package-private; FeedbackBuilder sets the fields. Unlike the update check, this request
	 * needs a ticket.
	 */
	SYSSendFeedbackRequest() {}
}
