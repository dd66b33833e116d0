/*
 * Sends one profile-change request from a worker thread, using the model's application context.
 * The request is built from the name, photo id, gender and signature captured at construction. A
 * NetworkException from the request is caught and nothing more happens.
 */
package com.raldeza.bobo.model.profile;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserChangeProfileBuilder;
import com.raldeza.bobo.api.user.UserChangeProfileResponse;

class ChangeProfileTask implements Runnable {
    
    final EditProfileModel model;
    
    final String name;
    /**
     * EditProfileModel passes 0 here when no new photo applies, and UploadFileTask passes the file
     * id returned by a successful upload.
     */
    final long photoId;
    final int gender;
    
    final String signature;
    
    ChangeProfileTask(EditProfileModel model, String name, long photoId,
            int gender, String signature) {
        this.model = model;
        this.name = name;
        this.photoId = photoId;
        this.gender = gender;
        this.signature = signature;
    }
    
    @Override
    public void run() {
        try {
            UserChangeProfileResponse res = InternetClient.execute(
                    model.mContext,
                    new UserChangeProfileBuilder(name, photoId, gender,
                            signature, "", "").getRequest());
            
        } catch (NetworkException e) {
            // ignored
        }
    }
    
}
