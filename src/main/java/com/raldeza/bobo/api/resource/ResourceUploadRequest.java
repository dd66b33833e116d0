/*
 * Describes the "resource.upload" call for a named, typed file and builds its multipart body on
 * the first request. getRequestEntity checks that the path is non-empty and that the file exists.
 * It then picks the MIME type from mType and sends the remaining params as plain fields beside one
 * file part. The entity is cached after the first call.
 */
package com.raldeza.bobo.api.resource;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "resource.upload")
public class ResourceUploadRequest extends
		com.plugin.internet.core.RequestBase<ResourceUploadResponse> {

	public static final int TYPE_SOUND = 0;
	public static final int TYPE_LOG = 3;

	@com.plugin.internet.core.request.RequiredParam(value = "fileName")
	String mFileName;

	@com.plugin.internet.core.request.RequiredParam(value = "file")
	String mUploadFileFullPath;

	@com.plugin.internet.core.request.RequiredParam(value = "type")
	int mType;

	private com.plugin.internet.core.RequestEntity mFeedUploadRequestEntity;

	/**
	 * Package-private, so outside code creates instances through UploadRequestBuilder.
	 */
	ResourceUploadRequest() {
	}

	@Override
	public com.plugin.internet.core.RequestEntity getRequestEntity()
			throws com.plugin.internet.core.NetworkException {

		if (mFeedUploadRequestEntity != null) {
			return mFeedUploadRequestEntity;
		} else {
			mFeedUploadRequestEntity = new com.plugin.internet.core.RequestEntity();

			final Bundle params = getParams();

			// 检查上传文件是否存在
			final String uploadFile = params
					.getString("file");
			if (TextUtils.isEmpty(uploadFile)) {
				throw new RuntimeException("Param file MUST NOT be null");
			}
			// Dropped from the plain params so the path is sent only as the file part.
			params.remove("file");

			final File fUploadFile = new File(uploadFile);
			if (!fUploadFile.exists()) {
				throw new RuntimeException("upload file : " + uploadFile
						+ " does not exist !!!");
			}

			String mimeType;
			// Only TYPE_SOUND (0) gives audio/mp3 and TYPE_LOG (3) gives text/plain. Any other
			// value, for example 1, throws, and it does so only after both file checks have
			// passed.
			switch (mType) {
			case TYPE_SOUND:
				mimeType = "audio/mp3";
				break;
			case TYPE_LOG:
				mimeType = "text/plain";
				break;
			default:
				throw new RuntimeException("Does not support type = " + mType
						+ " yet!!");
			}

			// 设置参数
			mFeedUploadRequestEntity.setBasicParams(params);
			mFeedUploadRequestEntity.addFilePart(new com.plugin.internet.core.UploadFilePart(
					"file", uploadFile,
					fUploadFile, null, mimeType));
			mFeedUploadRequestEntity
					.setContentType("multipart/form-data");
		}
		return mFeedUploadRequestEntity;
	}
}
