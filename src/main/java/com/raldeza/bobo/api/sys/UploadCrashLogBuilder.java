/*
 * Fills a SYSUploadCrashLogRequest with the file name and full path. The path is checked only
 * later, when the request entity is built.
 */
package com.raldeza.bobo.api.sys;

public class UploadCrashLogBuilder {
	
	private SYSUploadCrashLogRequest request = new SYSUploadCrashLogRequest();
	
	public UploadCrashLogBuilder(String fileName, String uploadFileFullPath) {
		request.mFileName = fileName;
		request.mUploadFileFullPath = uploadFileFullPath;
	}
	
	public SYSUploadCrashLogRequest getRequest() {
		return request;
	}
}
