/*
 * Positive-button listener for EditProfileModel's name dialogs; its click method is empty, so the
 * dialog only closes as usual.
 */
package com.raldeza.bobo.model.profile;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    
    final EditProfileModel model;

    DialogDismissListener(EditProfileModel man) {
        model = man;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
    
}
