/*
 * Describes the "resource.photoUpload" call, whose fields carry a file name, a local path, a type
 * and a size, and turns them into a multipart body. getRequestEntity reads the params Bundle and
 * moves the "file" path out of the plain params into a JPEG file part. It then caches the entity,
 * so later calls return the same object.
 */
package com.raldeza.bobo.api.resource;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

@com.plugin.internet.core.request.ApiRequest
@com.plugin.internet.core.request.RequestMethod(value = "resource.photoUpload")
public class ResourcePhotoUploadRequest extends
		com.plugin.internet.core.RequestBase<ResourcePhotoUploadResponse> {

	public static final int TYPE_FEED_COVER = 1;
	public static final int TYPE_USER_HEAD = 2;

	@com.plugin.internet.core.request.RequiredParam(value = "fileName")
	String mFileName;

	@com.plugin.internet.core.request.RequiredParam(value = "file")
	String mUploadFileFullPath;

	@com.plugin.internet.core.request.RequiredParam(value = "type")
	int mType;
	
	@com.plugin.internet.core.request.RequiredParam(value = "width")
	int mWidth;
	
	@com.plugin.internet.core.request.RequiredParam(value = "height")
	int mHeight;



	private com.plugin.internet.core.RequestEntity mFeedUploadRequestEntity;

	/**
	 * Package-private, so code outside this package gets an instance through
	 * PhotoUploadRequestBuilder.
	 */
	ResourcePhotoUploadRequest() {
	}

	@Override
	public com.plugin.internet.core.RequestEntity getRequestEntity()
			throws com.plugin.internet.core.NetworkException {

		// A non-null cached entity is returned as is, so the params and the file are read only on
		// the first call.
		if (mFeedUploadRequestEntity != null) {
			return mFeedUploadRequestEntity;
		} else {
			mFeedUploadRequestEntity = new com.plugin.internet.core.RequestEntity();

			final Bundle params = getParams();

			// 检查上传文件是否存在
			final String uploadFile = params
					.getString("file");
			if (TextUtils.isEmpty(uploadFile)) {
				throw new RuntimeException("Param uploadFile MUST NOT be null");
			}
			// Removed before setBasicParams so the local path travels only as the file part, not
			// also as a text field.
			params.remove("file");

			final File fUploadFile = new File(uploadFile);
			if (!fUploadFile.exists()) {
				throw new RuntimeException("upload file : " + uploadFile
						+ " does not exist !!!");
			}

			// 设置参数
			mFeedUploadRequestEntity.setBasicParams(params);
			// The part is always labelled image/jpeg, whatever value mType holds.
			mFeedUploadRequestEntity.addFilePart(new com.plugin.internet.core.UploadFilePart("file",
					uploadFile, fUploadFile, null, "image/jpeg"));
			mFeedUploadRequestEntity
					.setContentType("multipart/form-data");
		}
		return mFeedUploadRequestEntity;
	}

}
