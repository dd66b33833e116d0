/*
 * Lets code outside this package create a ResourcePhotoUploadRequest, whose constructor and fields
 * are package-private. It sets all five fields, calls setIgnoreResult(true), and getRequest
 * returns that single instance.
 */
package com.raldeza.bobo.api.resource;

public class PhotoUploadRequestBuilder {
	private ResourcePhotoUploadRequest request = new ResourcePhotoUploadRequest();

	public PhotoUploadRequestBuilder(String filename, int type, String path,int width,int height) {
		request.mFileName = filename;
		request.mType = type;
		request.mUploadFileFullPath = path;
		request.mWidth = width;
		request.mHeight = height;
		request.setIgnoreResult(true);
	}

	public ResourcePhotoUploadRequest getRequest() {
		return this.request;
	}
}
