package com.raldeza.bobo.fragment;

class ReauthorizeTask implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    ReauthorizeTask(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Same as AuthorizeTask but for Weibo: a new Weibo sign-in renews the expired token. It does
        // nothing without an activity.
        if (fragment.getActivity() != null)
            fragment.mAuthModel.authorizeWeibo(fragment.getActivity(),
                    fragment.mAuthorizeListener);
    }
}
