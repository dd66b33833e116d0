/*
 * Starts authorizeRenren on the fragment's auth model with the fragment's shared listener. It does
 * nothing when the fragment has no activity.
 */
package com.raldeza.bobo.fragment;

class AuthorizeTask implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    AuthorizeTask(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null)
            fragment.mAuthModel.authorizeRenren(fragment.getActivity(), fragment.mAuthorizeListener);
    }
}
