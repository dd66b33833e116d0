/*
 * Wraps a SYSSyncRequest and stores the given settings int in it.
 */
package com.raldeza.bobo.api.sys;

public class SyncBuilder {
	
	private SYSSyncRequest request = new SYSSyncRequest();
	
	public SyncBuilder(int settings) {
		request.mSettings = settings;
	}
	
	public SYSSyncRequest getRequest() {
		return request;
	}
}
