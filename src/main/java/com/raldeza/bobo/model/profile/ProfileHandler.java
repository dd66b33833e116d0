/*
 * Runs on the given Looper and applies the background tasks' results to the shared ProfileModel,
 * choosing the branch by message.what. Message 0 installs locally loaded feeds. Message 1 hands a
 * first page to SaveFeedsTask on the thread pool, which posts message 2 back to install it.
 * Message 3 reports a first-page failure, and messages 4 and 5 append or report the next page.
 * Each branch clears its in-progress flag here on the looper's thread.
 */
package com.raldeza.bobo.model.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;

import java.util.List;

class ProfileHandler extends Handler {

    final ProfileModel model;

    ProfileHandler(ProfileModel model, Looper looper) {
        super(looper);
        this.model = model;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 0:
            this.model.mProfileList = (List) message.obj;
            this.model.mListGotLocalHandlerListener.broadcastObject((Object) null);

            this.model.mIsGettingListFromLocal = false;
            break;
        case 1:
            // Saving touches the database, so it runs on the pool; the list is only installed once
            // message 2 comes back.
            CustomThreadPool.getInstance().execute(new CancellableRunnable(new SaveFeedsTask(this, message)));
            break;
        case 2:
            this.model.mProfileList = (List) message.obj;
            this.model.mIsGettingListFromServer = false;
            // arg1 is the hasMore flag from the fetch, passed on as the first broadcast argument.
            this.model.mListGotServerHandlerListener.broadcastArgs(message.arg1, 0, null);
            break;
        case 3:
            this.model.mListGotServerErrHandlerListener.broadcastObject((Object) null);

            this.model.mIsGettingListFromServer = false;
            break;
        case 4:
            // While mDiscardGetMore is set, one pending next-page result is dropped and the flag
            // reset, so that result is neither appended nor reported.
            if (this.model.mDiscardGetMore) {
                this.model.mDiscardGetMore = false;
                this.model.mIsGettingMoreFromServer = false;
            } else {
                List moreFeeds = (List) message.obj;
                // This appends to the existing list object, so mProfileList must already be
                // non-null, set earlier by message 0 or 2.
                this.model.mProfileList.addAll(moreFeeds);
                this.model.mListGotMoreHandlerListener.broadcastArgs(message.arg1, 0, null);

                this.model.mIsGettingMoreFromServer = false;
            }
            break;
        case 5:
            if (this.model.mDiscardGetMore) {
                this.model.mDiscardGetMore = false;
                this.model.mIsGettingMoreFromServer = false;
            } else {
                this.model.mListGotMoreErrHandlerListener.broadcastObject((Object) null);

                LogUtil.printDebugTag("ProfileModel", "[[Got more from server]] error");
                this.model.mIsGettingMoreFromServer = false;
            }
        }

    }
}
