/*
 * Describes the crash-log upload call, which needs no ticket, and builds its multipart body.
 * getRequestEntity takes the file path from the gathered parameters, checks that the file exists,
 * and attaches it as a text/plain part named "file". The remaining parameters go as ordinary form
 * fields. The built entity is cached, so only the first call does this work.
 */
package com.raldeza.bobo.api.sys;

import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.internet.core.FilePart;
import com.plugin.internet.core.NetworkException;
import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.RequestEntity;
import com.plugin.internet.core.annotations.NoNeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

import java.io.File;

/**
 * <b>上传crash日志</b>。
 * 
 */
@NoNeedTicket
@RestMethodUrl("sys.uploadCrashLog")
public class SYSUploadCrashLogRequest extends RequestBase<SYSUploadCrashLogResponse> {
	
	/** 上传文件名称 */
	@RequestParam("fileName")
	String mFileName;
	/** 上传文件所在路径 */
	@RequestParam("uploadFile")
	String mUploadFileFullPath;
	
	/**
	 * Cache for the entity that getRequestEntity builds on its first call.
	 */
	private RequestEntity mFeedUploadRequestEntity;

	SYSUploadCrashLogRequest() {}

	/**
	 * Throws RuntimeException when the uploadFile path is null or empty, or names a missing file.
	 */
	@Override
	public RequestEntity getRequestEntity() throws NetworkException {
		// A later call returns the cached entity without reading the parameters again.
		if (null != mFeedUploadRequestEntity) {
			return mFeedUploadRequestEntity;
		}
		mFeedUploadRequestEntity = new RequestEntity();
		
		// The uploadFile entry comes from mUploadFileFullPath through its @RequestParam name.
		Bundle params = getParams();
		String fileFullPath = params.getString("uploadFile");
		if (TextUtils.isEmpty(fileFullPath)) {
			throw new RuntimeException("Param uploadFile MUST NOT be null");
		}
		// Removing the path keeps it out of the basic params, so it travels only as the file part.
		params.remove("uploadFile");
		File file = new File(fileFullPath);
		if (!file.exists()) {
			throw new RuntimeException("upload file : " + fileFullPath + " does not exist !!!");
		}
		mFeedUploadRequestEntity.setBasicParams(params);
		// The part is always labeled text/plain, whatever the file holds.
		mFeedUploadRequestEntity.addFilePart(new FilePart("file", fileFullPath, file, null, "text/plain"));
		mFeedUploadRequestEntity.setContentType("multipart/form-data");
		return mFeedUploadRequestEntity;
	}
}
