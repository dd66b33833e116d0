/*
 * Creates a ResourceUploadRequest from a file name, type and path, calls setIgnoreResult(true),
 * and returns that one instance from getRequest.
 */
package com.raldeza.bobo.api.resource;

public class UploadRequestBuilder {

	private ResourceUploadRequest request = new ResourceUploadRequest();

	public UploadRequestBuilder(String filename, int type, String path) {
		request.mFileName = filename;
		request.mType = type;
		request.mUploadFileFullPath = path;
		request.setIgnoreResult(true);
	}

	public ResourceUploadRequest getRequest() {
		return this.request;
	}
}
