/*
 * Registers Android Handlers with one HandlerBroadcaster and hands it comment-deleted events. The
 * broadcaster is built with the same resource id that CB_COMMENT_IS_DELETED exposes.
 * registerHandler and unRegisterHandler add and remove handlers, onDestroy clears them all, and
 * init does nothing.
 */
package com.raldeza.bobo.dispatcher;

import android.content.Context;
import android.os.Handler;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;

public class CommentDispatcher extends PluginModule {

	public static final int CB_COMMENT_IS_DELETED = R.id.comment_dispatcher_comment_is_deleted;

	private HandlerBroadcaster mCommentIsDeletedHandlerListener;

	protected CommentDispatcher() {
		super();
		mCommentIsDeletedHandlerListener = new HandlerBroadcaster(
				R.id.comment_dispatcher_comment_is_deleted);
	}

	@Override
	protected void init(Context context) {
	}

	public void onDestroy() {
		mCommentIsDeletedHandlerListener.clearHandlers();
	}

	public void registerHandler(Handler handler) {
		mCommentIsDeletedHandlerListener.addHandler(handler);
	}

	public void unRegisterHandler(Handler handler) {
		mCommentIsDeletedHandlerListener.removeHandler(handler);
	}

	public void notifyCommentIsDeleted(long commentId, int position) {
		// The position goes first and the comment id last, the reverse of this method's parameter
		// order, with 0 in between.
		mCommentIsDeletedHandlerListener.broadcastArgs(position, 0, commentId);
	}

}
