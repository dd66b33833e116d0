/*
 * Asks the hosting activity to pick a cover photo and passes whether a cover is already set. The
 * activity must implement OnSelectPhotoListener, or the cast throws.
 */
package com.raldeza.bobo.fragment;

class SelectPhotoCallback implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    SelectPhotoCallback(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PublisherAdditionalInfoFragment.OnSelectPhotoListener listener =
                (PublisherAdditionalInfoFragment.OnSelectPhotoListener) fragment.getActivity();
        listener.onSelectPhoto(fragment.mHasCover);
    }
}
