/*
 * Builds a confirm dialog offering to follow, whose message depends on mLoginType: 2 and 1 select
 * the two follow messages. The type survives recreation through the saved instance state, and show
 * refuses to display the dialog when it is 0. Both buttons get listeners built with this fragment.
 * followRenren and followWeibo log a "setting.follow" statistics action and then run a follow task
 * on CustomThreadPool.
 */
package com.raldeza.bobo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.raldeza.bobo.R;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

public class FirstLoginDialogFragment extends DialogFragment {
    private static final String TAG = "FirstLoginDialogFragment";

    private static final String KEY_LOGIN_TYPE = "login_type";

    private static final int RES_STRING_TITLE = R.string.follow_us;

    private static final int RES_STRING_MASSAGE_WEIBO = R.string.follow_weibo;

    private static final int RES_STRING_MESSAGE_RENREN = R.string.follow_renren;

    private static final int RES_STRING_POSITIVE = R.string.follow_confirm;

    private static final int RES_STRING_NEGATIVE = R.string.follow_cancel;

    /**
     * 0 is the unset value; 1 and 2 choose the message in onCreateDialog.
     */
    int mLoginType;

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    /**
     * A type given here lasts through recreation only via onSaveInstanceState, because the
     * framework recreates the fragment with the empty constructor.
     */
    public FirstLoginDialogFragment(int type) {
        mLoginType = type;
    }

    public FirstLoginDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved type, keeping the current value if the key is missing.
            mLoginType = savedInstanceState.getInt(KEY_LOGIN_TYPE, mLoginType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LOGIN_TYPE, mLoginType);
    }
    

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "@onCreateDialog");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(RES_STRING_TITLE));

        // Any other type gives a dialog with a title and buttons but no message.
        switch (mLoginType) {
            case 2:
                alertDialog.setMessage(RES_STRING_MASSAGE_WEIBO);
                break;

            case 1:
                alertDialog.setMessage(RES_STRING_MESSAGE_RENREN);
                break;

            default:
                break;
        }

        alertDialog
                .setPositiveButton(RES_STRING_POSITIVE, new FirstLoginFollowClickListener(this));
        alertDialog
                .setNegativeButton(RES_STRING_NEGATIVE, new FirstLoginDismissListener(this));

        AlertDialog alert = null;
        alert = alertDialog.create();
        

        return alert;
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Type 0, the value the empty constructor leaves, is rejected with a warning.
        if (mLoginType == 0) {
            Log.w(TAG, "@show illegal login type dialog will not be shown.");
        } else {
            super.show(manager, tag);
        }

    }

    /**
     * Records the action with value 1 and extra1 "rr", then hands RenrenFollowTask to the thread
     * pool wrapped in a CancellableRunnable.
     */
    final void followRenren() {
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "setting.follow";
        statisticsData.value = 1;
        statisticsData.extra1 = "rr";
        StatisticsLogUtils.logAction( statisticsData);
        
        RenrenFollowTask renrenFollowTask = new RenrenFollowTask(this);
        CustomThreadPool.getInstance().execute(new CancellableRunnable(renrenFollowTask));
    }

    /**
     * Same steps as followRenren, but tagged "wb" and running WeiboFollowTask.
     */
    final void followWeibo() {
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "setting.follow";
        statisticsData.value = 1;
        statisticsData.extra1 = "wb";
        StatisticsLogUtils.logAction( statisticsData);

        WeiboFollowTask weiboFollowTask = new WeiboFollowTask(this);
        CustomThreadPool.getInstance().execute( new CancellableRunnable(weiboFollowTask));
    }


}
