/*
 * Asks the server whether a nickname is acceptable, then applies the profile edit. An accepted
 * name is used as given; a rejected one is replaced by the nickname already stored in
 * SettingManager. Runs on a worker thread started by EditProfileModel.startCheckNickName. Each
 * outcome calls updateHeadPhoto then saveUserInfo, then posts to the model's EditProfileHandler:
 * what 1 with the result code in arg1 on rejection, what 0 on acceptance.
 */
package com.raldeza.bobo.model.profile;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UserCheckNicknameBuilder;
import com.raldeza.bobo.api.user.UserCheckNicknameResponse;
import com.raldeza.bobo.setting.SettingManager;

class CheckNicknameTask implements Runnable {
    
    final EditProfileModel model;
    
    final String photoPath, name;
    
    final int gender;
    
    final String signature;
    
    CheckNicknameTask(EditProfileModel model, String name, String photoPath,
            int gender, String signature) {
        this.model = model;
        this.name = name;
        this.photoPath = photoPath;
        this.gender = gender;
        this.signature = signature;
    }
    
    @Override
    public void run() {
        try {
            UserCheckNicknameResponse res = InternetClient.execute(model.mContext, new UserCheckNicknameBuilder(name).getRequest());
            
            // A null response does nothing: no upload, no local save, no message.
            if (null != res) {
                if (res.result == -1 || res.result == -2) { // 名字错误或者不合法
                    LogUtil.printDebugTag("EditProfile", "checkNickname 名字错误，及时上传");
                    model.updateHeadPhoto(photoPath,SettingManager.getInstance().getUserName(), gender, signature);//上传图片
                    model.saveUserInfo(photoPath,SettingManager.getInstance().getUserName(), gender, signature);
                    // Pending what-1 messages are removed first so only the latest rejection
                    // reaches the handler, which picks the dialog text from arg1 (-1 or -2).
                    model.mHandler.removeMessages(1);
                    model.mHandler.sendMessage(model.mHandler.obtainMessage(1, res.result, 0,null));
                    
                } else if (res.result == 0) {// 名字正确
                    LogUtil.printDebugTag("EditProfile", "checkNickname 名字正确，及时上传");
                    model.updateHeadPhoto(photoPath,name, gender, signature);
                    model.saveUserInfo(photoPath,name, gender, signature);
                    // EditProfileHandler has no case for what 0, so this message ends in its
                    // default branch.
                    model.mHandler.removeMessages(0);
                    model.mHandler.sendMessage(model.mHandler.obtainMessage(0));
                } else if (res.result == -2) {
                    model.updateHeadPhoto(photoPath,SettingManager.getInstance().getUserName(), gender, signature);
                    model.saveUserInfo(photoPath,SettingManager.getInstance().getUserName(), gender, signature);
                    model.mHandler.removeMessages(1);
                    model.mHandler.sendMessage(model.mHandler.obtainMessage(1, res.result, 0,null));
                }
                
            }
        } catch (NetworkException e) {
            // ignored
        }
    }
    
}
