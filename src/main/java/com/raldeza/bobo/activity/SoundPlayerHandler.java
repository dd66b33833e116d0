/*
 * Handler on the given looper that drives the play and stop icons of the notify center row being
 * played, based on sound player callbacks. State lives in four activity fields: playingMessage and
 * playingTag hold a requested item and row, and the new-player callback moves them into
 * playingItem and playingView. Every later callback acts only when its obj is the same object as
 * playingItem, so callbacks for any other object are ignored. Error and stop clear the state at
 * once, while finish clears it after a short delay.
 */
package com.raldeza.bobo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

class SoundPlayerHandler extends Handler {
	final NotifyCenterActivity activity;

	SoundPlayerHandler(NotifyCenterActivity activity, Looper lp) {
		// handleMessage changes views, so lp has to be the main looper.
		super(lp);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.sound_player_new: {
			// The comparison is by reference, and only the pending request is promoted.
			if (activity.playingMessage != null
					&& msg.obj == activity.playingMessage) {
				// The pending fields are cleared as they move over, so a second new-player message
				// for the same object does nothing.
				activity.playingItem = activity.playingMessage;
				activity.playingMessage = null;

				activity.playingView = activity.playingTag;
				activity.playingTag = null;
				if (activity.playingView != null) {
					NotifyViewHolder holder = (NotifyViewHolder) activity.playingView
							.getTag();
					holder.playStopImg
							.setImageResource(R.drawable.detail_page_comment_stop);
					holder.playStopController.setSelected(false);
				}
			}

			break;
		}
		case R.id.sound_player_error: {
			LogUtil.printInfoTag("drb", "CB_ERROR");
			if (activity.playingItem != null
					&& msg.obj == activity.playingItem) {
				if (activity.playingView != null) {
					NotifyViewHolder holder = (NotifyViewHolder) activity.playingView
							.getTag();
					holder.playStopImg
							.setImageResource(R.drawable.detail_page_comment_play);
					holder.playStopController.setSelected(false);
				}
				activity.playingView = null;
				activity.playingItem = null;
			}

			break;
		}
		case R.id.sound_player_loading: {
			LogUtil.printInfoTag("drb", "CB_LOADING");
			if (activity.playingItem != null
					&& msg.obj == activity.playingItem) {
				if (activity.playingView != null) {
					NotifyViewHolder holder = (NotifyViewHolder) activity.playingView
							.getTag();
					holder.playStopImg
							.setImageResource(R.drawable.feed_item_downloading_anim_icon);
					// The loading image must be an AnimationDrawable for this cast, and start()
					// runs its frames.
					AnimationDrawable frameAnimation = (AnimationDrawable) holder.playStopImg
							.getDrawable();
					frameAnimation.start();
					// arg1 above 0 selects the controller, and 0 or below clears it.
					if (msg.arg1 > 0) {
						holder.playStopController.setSelected(true);
					} else {
						holder.playStopController.setSelected(false);
					}
				}
			}

			break;
		}
		case R.id.sound_player_start: {
			if (activity.playingItem != null
					&& msg.obj == activity.playingItem) {
				if (activity.playingView != null) {
					NotifyViewHolder holder = (NotifyViewHolder) activity.playingView
							.getTag();
					holder.playStopImg
							.setImageResource(R.drawable.detail_page_comment_stop);
					holder.playStopController.setSelected(true);
				}
			}

			break;
		}
		case R.id.sound_player_progress: {
			// Progress callbacks are only logged and change no views.
			LogUtil.printInfoTag("drb", "CB_PROGRESS");

			break;
		}
		case R.id.sound_player_finish: {
			LogUtil.printInfoTag("drb", "CB_FINISH");
			if (activity.playingItem != null
					&& msg.obj == activity.playingItem) {
				// The reset is posted 20 ms later through SoundPlayerFinishRunnable, which checks
				// the item again. When playingView is null, nothing is posted and playingItem
				// keeps its value.
				if (activity.playingView != null) {
					NotifyViewHolder holder = (NotifyViewHolder) activity.playingView
							.getTag();
					Object finishedObj = msg.obj;
					postDelayed(new SoundPlayerFinishRunnable(this, finishedObj), 20);
				}
			}

			break;
		}
		case R.id.sound_player_stop: {
			LogUtil.printInfoTag("drb", "CB_STOP");
			if (activity.playingItem != null
					&& msg.obj == activity.playingItem) {
				if (activity.playingView != null) {
					NotifyViewHolder holder = (NotifyViewHolder) activity.playingView
							.getTag();
					holder.playStopImg
							.setImageResource(R.drawable.detail_page_comment_play);
					holder.playStopController.setSelected(false);
				}
				// Unlike finish, stop clears the state right away and does not call onPause on the
				// sound manager.
				activity.playingView = null;
				activity.playingItem = null;
			}

			break;
		}
		}

	}
}
