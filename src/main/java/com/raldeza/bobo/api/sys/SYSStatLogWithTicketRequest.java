/*
 * Describes a ticketed sys.statLog call with logs and client_info parameters. Its fields and
 * constructor are private, so only the class itself can create or fill one.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

/**
 * <b>统计日志</b>。
 * 
 */
@NeedTicket
@RestMethodUrl("sys.statLog")
public class SYSStatLogWithTicketRequest extends RequestBase<SysStatLogResponse> {
	/** 日志信息 */
	@RequestParam("logs")
	private String mLogs;
	/** 客户端信息 */
	@RequestParam("client_info")
	private String mClientInfo;

	private SYSStatLogWithTicketRequest() {}
}
