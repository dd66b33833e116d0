/*
 * Subclasses implement submit for one kind of item and use the two upload helpers. Each helper
 * builds a request from the file's name, the type and the absolute path, and runs it synchronously
 * through InternetClient.execute; a network error or a null response gives 0.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.resource.PhotoUploadRequestBuilder;
import com.raldeza.bobo.api.resource.ResourcePhotoUploadResponse;
import com.raldeza.bobo.api.resource.ResourceUploadResponse;
import com.raldeza.bobo.api.resource.UploadRequestBuilder;

import java.io.File;

/**
 * Sends one publish item to the server. The uploads return the server's file id, or 0 or less on
 * failure.
 */
abstract class UgcRequestProxy {

	abstract boolean submit(UgcPublishManager manager, UgcItem item) throws UgcRequestException;

	long uploadSound(Context context, String path, int type) {
		File file = new File(path);
		try {
			ResourceUploadResponse response = InternetClient.execute(context,
					new UploadRequestBuilder(file.getName(), type, file.getAbsolutePath()).getRequest());
			// fileId is passed through as it comes, so a server value of 0 or below also reads as
			// a failure.
			return response == null ? 0 : response.fileId;
		} catch (NetworkException e) {
			LogUtil.printDebugTag("UgcRequestProxy", "upload sound failed: " + e.getMessage());
			return 0;
		}
	}

	long uploadPhoto(Context context, String path, int type) {
		File file = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, no pixels, so outWidth and outHeight can go with the
		// request; if the file cannot be decoded they are -1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		try {
			ResourcePhotoUploadResponse response = InternetClient.execute(context,
					new PhotoUploadRequestBuilder(file.getName(), type, file.getAbsolutePath(),
							options.outWidth, options.outHeight).getRequest());
			return response == null ? 0 : response.fileId;
		} catch (NetworkException e) {
			LogUtil.printDebugTag("UgcRequestProxy", "upload photo failed: " + e.getMessage());
			return 0;
		}
	}
}
