package com.raldeza.bobo.activity;

import android.support.v4.app.FragmentManager;

import com.raldeza.bobo.fragment.PublisherAdditionalInfoFragment;
import com.raldeza.bobo.view.popupmenu.PopupMenuItem;
import com.raldeza.bobo.view.popupmenu.SoftKeyboardStatusListener;

class PublisherMenuListener implements SoftKeyboardStatusListener {

    final PublisherActivity activity;

    PublisherMenuListener(PublisherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PopupMenuItem item) {
        FragmentManager fm = activity.getSupportFragmentManager();
        switch (item.getIconRes()) {
            case 1000://from camera
                // When no fragment with that tag is attached, the selection is dropped without
                // feedback.
                PublisherAdditionalInfoFragment photoFragment = (PublisherAdditionalInfoFragment) fm.findFragmentByTag("tag_publish");
                if (photoFragment != null) {
                    photoFragment.selectPhotoFromCamera();
                }
                break;

            case 1001://from gallery
                // The variable declared in case 1000 stays in scope for the switch's later cases,
                // so it is reassigned here rather than declared again.
                photoFragment = (PublisherAdditionalInfoFragment) fm.findFragmentByTag("tag_publish");
                if (photoFragment != null) {
                    photoFragment.selectPhotoFromGallery();
                }
                break;

            case 1002://cancel
                activity.popupMenu.dismiss();
                break;

            case 1003://reset
                photoFragment = (PublisherAdditionalInfoFragment) fm.findFragmentByTag("tag_publish");
                if (photoFragment != null) {
                    photoFragment.resetPhoto();
                }
                break;
            default:
                break;
        }
    }
}
