/*
 * Describes the sys.checkUpdate call, marked as needing no ticket, sending versionCode, osOversion
 * and os parameters and typed to SYSCheckUpdateResponse.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NoNeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

/**
 * <b>软件版本更新</b>。
 * 
 */
@NoNeedTicket
@RestMethodUrl("sys.checkUpdate")
public class SYSCheckUpdateRequest extends RequestBase<SYSCheckUpdateResponse> {
	
	/** 版本码 */
	@RequestParam("versionCode")
	String mVersionCode;
	/** 操作系统版本 */
	@RequestParam("osOversion")
	String mOSOversion;
	
	/** 操作系统类型 */
	@RequestParam("os")
	int mOSType;

	/**
	 * Package-private, so only code in this package, such as CheckUpdateBuilder, can create and
	 * fill it.
	 */
	SYSCheckUpdateRequest() {}
}
