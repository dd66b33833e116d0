package com.raldeza.bobo.fragment;

class ReauthorizeTask implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    ReauthorizeTask(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Same as AuthorizeTask but calls reauthorize; it does nothing without an activity.
        if (fragment.getActivity() != null)
            fragment.mAuthModel.authorizeWeibo(fragment.getActivity(),
                    fragment.mAuthorizeListener);
    }
}
