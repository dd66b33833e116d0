/*
 * Shows name-check rejection dialogs posted by CheckNicknameTask. For what 1, arg1 -1 shows
 * R.string.name_dup and -2 shows R.string.name_notlaw. Other arg1 values and other what codes show
 * nothing. It is built without a Looper, so it uses the creating thread's looper.
 */
package com.raldeza.bobo.model.profile;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

class EditProfileHandler extends Handler {
    
    final EditProfileModel model;
    
    EditProfileHandler(EditProfileModel man) {
        model = man;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // name check failed
            if (msg.arg1 == -1) {
                model.showNameUpDialog(model.mContext.getString(R.string.name_dup));
            }
            if (msg.arg1 == -2) {
                model.showNameUpDialog(model.mContext.getString(R.string.name_notlaw));
            }
            break;

        default:
            break;
        }
    }
    
}
