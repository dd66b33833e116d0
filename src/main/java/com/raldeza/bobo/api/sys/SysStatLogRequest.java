/*
 * Describes the sys.statLog call that needs no ticket, with logs and client_info parameters.
 * StatLogBuilder fills it and it expects SysStatLogResponse.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NoNeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

/**
 * <b>统计日志</b>。
 * 
 */
@NoNeedTicket
@RestMethodUrl("sys.statLog")
public class SysStatLogRequest extends RequestBase<SysStatLogResponse> {
	/** 日志信息 */
	@RequestParam("logs")
	String mLogs;
	/** 客户端信息 */
	@RequestParam("client_info")
	String mClientInfo;

	SysStatLogRequest() {}
}
