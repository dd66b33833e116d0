/*
 * Builds a SysStatLogRequest from logs and client info and marks it with setIgnoreResult(true)
 * before returning it.
 */
package com.raldeza.bobo.api.sys;

public class StatLogBuilder {
	
	private SysStatLogRequest request = new SysStatLogRequest();
	
	public StatLogBuilder(String logs, String clientInfo) {
		request.mClientInfo = clientInfo;
		request.mLogs = logs;
		request.setIgnoreResult(true);
	}
	
	public SysStatLogRequest getRequest() {
		return request;
	}
}
