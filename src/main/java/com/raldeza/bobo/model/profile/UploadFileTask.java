/*
 * Uploads a local photo file, then starts a profile change carrying the uploaded file id. It falls
 * back to photo id 0 when the server reports fileId -1 or the request throws NetworkException.
 * Runs on a worker thread started by EditProfileModel.startUpLoadFile.
 */
package com.raldeza.bobo.model.profile;

import android.graphics.BitmapFactory;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.resource.PhotoUploadRequestBuilder;
import com.raldeza.bobo.api.resource.ResourcePhotoUploadResponse;

import java.io.File;

class UploadFileTask implements Runnable {
    
    final EditProfileModel model;
    
    final String filePath;
    final String name;
    
    final int gender;
    
    final String signature;
    
    UploadFileTask(EditProfileModel model, String filePath, String name,
            int gender, String signature) {
        this.model = model;
        this.filePath = filePath;
        this.name = name;
        this.gender = gender;
        this.signature = signature;
    }
    
    @Override
    public void run() {
        try {
            File file = new File(filePath);
            String path = file.getName();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image's width and height without loading its pixels;
            // the upload request carries them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            PhotoUploadRequestBuilder builder = new PhotoUploadRequestBuilder(
                    path, 2, file.getAbsolutePath(), options.outWidth,
                    options.outHeight);
            ResourcePhotoUploadResponse upload_res = InternetClient.execute(
                    model.mContext, builder.getRequest());
            // A null response starts no profile change at all, unlike the two failure paths, so
            // the name, gender and signature are not sent either.
            if (null != upload_res) { // 上传文件成功
                if (upload_res.fileId != -1) {
                    model.startChangeProfile(name, upload_res.fileId, gender,
                            signature);
                } else { // 上传文件失败
                    model.startChangeProfile(name, 0, gender, signature);// 走此写法，此时图片仍然使用原来的图片
                }
                
            }
            // 上传文件失败
        } catch (NetworkException e) {
            // 上传文件失败，此时图片仍然使用原来的图片
            model.startChangeProfile(name, 0, gender, signature);
        }
    }
    
}
