/*
 * Wraps one SYSCheckUpdateRequest, fills its version code, OS version and OS type once at
 * construction, then hands it out unchanged.
 */
package com.raldeza.bobo.api.sys;

public class CheckUpdateBuilder {
	
	private SYSCheckUpdateRequest request = new SYSCheckUpdateRequest();
	
	public CheckUpdateBuilder(String versionCode, String osOversion, int osType) {
		request.mVersionCode = versionCode;
		request.mOSType = osType;
		request.mOSOversion = osOversion;
		// setIgnoreResult(true) is applied only to this update check, not to the feedback or sync
		// requests.
		request.setIgnoreResult(true);
	}
	
	public SYSCheckUpdateRequest getRequest() {
		return request;
	}
}
