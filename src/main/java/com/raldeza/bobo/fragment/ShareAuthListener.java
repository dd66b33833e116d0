/*
 * Receives the outcome of a share account authorization and keeps the fragment's share toggle in
 * step. Success records the account type, turns the option on and logs a "bind" event. Every
 * failure callback except onIllegal turns the option off. Several show a toast: sns.connect
 * messages from ErrorMessages, per-type string resources, or sns.updateToken messages.
 */
package com.raldeza.bobo.fragment;

import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.ErrorMessages;

class ShareAuthListener implements AuthCallback {
    final PublisherAdditionalInfoFragment fragment;

    ShareAuthListener(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int type) {
        // Type 1 maps to "rr" and type 2 to "wb". Any other type leaves mRegisterStatus unchanged
        // but still turns the option on.
        if (type == 1) {
            fragment.mRegisterStatus = "rr";
        } else if (type == 2) {
            fragment.mRegisterStatus = "wb";
        }
        fragment.setShareOption(type, true);

        //发送绑定新浪微博或Facebook的统计
        StatisticsData staData = new StatisticsData();
        // This event uses logActionInTime with the application context and sets no sample field,
        // unlike bind.click.
        staData.identifier = "bind";
        staData.value = 1;
        staData.extra1 = fragment.mRegisterStatus;
        staData.extra2 = "publish";
        StatisticsLogUtils.logActionInTime(fragment.getActivity().getApplicationContext(), staData);
    }

    @Override
    public void onNetworkError(int type, int code, String msg, String reason) {
        // A network error only turns the option off, with no toast.
        fragment.setShareOption(type, false);
    }

    @Override
    public void onTokenUsed(int type) {
        // The sns.connect code differs per callback: -3 here, -2 in onAlreadyBound, -1 in
        // onConnectFailed and -100 in onIllegal.
        final String errorMsg = ErrorMessages.
                getMessage("error_tips",
                        "sns.connect",
                        -3);
        if (fragment.mToasts != null) {
            fragment.mToasts.show(errorMsg, Toast.LENGTH_SHORT);
        }
        fragment.setShareOption(type, false);
    }

    @Override
    public void onAlreadyBound(int type) {
        final String errorMsg = ErrorMessages.
                getMessage("error_tips",
                        "sns.connect",
                        -2);
        if (fragment.mToasts != null) {
            fragment.mToasts.show(errorMsg, Toast.LENGTH_SHORT);
        }
        fragment.setShareOption(type, false);
    }

    @Override
    public void onConnectFailed(int type) {
        final String errorMsg = ErrorMessages.
                getMessage("error_tips",
                        "sns.connect",
                        -1);
        if (fragment.mToasts != null) {
            fragment.mToasts.show(errorMsg, Toast.LENGTH_SHORT);
        }
        fragment.setShareOption(type, false);
    }

    @Override
    public void onAuthorizeFailed(int type) {
        // The option is cleared before the toast. The toast text is a per-type string resource and
        // needs the activity to resolve it.
        fragment.setShareOption(type, false);
        switch (type) {
            case 1:
                if (fragment.mToasts != null && fragment.getActivity() != null) {
                    final String msg = fragment.getActivity().getString(R.string.authorize_fail_fb);
                    fragment.mToasts.show(msg, Toast.LENGTH_SHORT);
                }
                break;

            case 2:
                if (fragment.mToasts != null && fragment.getActivity() != null) {
                    final String msg = fragment.getActivity().getString(R.string.authorize_fail_tw);
                    fragment.mToasts.show(msg, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCanceled(int type) {
        // A canceled sign-in only clears the option.
        fragment.setShareOption(type, false);
    }

    @Override
    public void onIllegal(int type) {
        // Unlike the other failures, this shows a message and leaves the share option as it is.
        final String errorMsg = ErrorMessages.
                getMessage("error_tips",
                        "sns.connect",
                        -100);
        fragment.mToasts.show(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onTokenUpdateFailed(int type) {
        fragment.setShareOption(type, false);
        // Type 1 uses the sns.updateToken_rr key, and every other type uses sns.updateToken_wb.
        if (type == 1) {
            final String errorMsg = ErrorMessages.
                    getMessage("error_tips",
                            "sns.updateToken_rr",
                            -1);
            if (fragment.mToasts != null) {
                fragment.mToasts.show(errorMsg, Toast.LENGTH_SHORT);
            }
        } else {
            final String errorMsg = ErrorMessages.
                    getMessage("error_tips",
                            "sns.updateToken_wb",
                            -1);
            if (fragment.mToasts != null) {
                fragment.mToasts.show(errorMsg, Toast.LENGTH_SHORT);
            }
        }
    }
}
