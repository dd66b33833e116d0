package com.raldeza.bobo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.notifycenter.NotifyItem;
import com.raldeza.bobo.model.sound_player.PlaybackState;
import com.raldeza.bobo.utils.TimeUtils;

import calriren.views.RoundImageView;

class NotifyListAdapter extends BaseAdapter {

    final NotifyCenterActivity activity;

    NotifyListAdapter(NotifyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return activity.notifyList == null ? 0 : activity.notifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        NotifyViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the view tag.
        if (v == null) {
            v = activity.inflater.inflate(R.layout.notify_list_item, null);

            viewHolder = new NotifyViewHolder(activity);
            viewHolder.photo = (RoundImageView) v.findViewById(R.id.photo);
            viewHolder.typeIcon = (ImageView) v.findViewById(R.id.type);
            viewHolder.msgText = (TextView) v.findViewById(R.id.msg);
            viewHolder.timeText = (TextView) v.findViewById(R.id.time);
            viewHolder.contextRegion = (RelativeLayout) v.findViewById(R.id.context_region);

            viewHolder.playStopController = v.findViewById(R.id.item_play_stop_controller);
            viewHolder.playStopImg = (ImageView) v.findViewById(R.id.item_play_stop_img);
            viewHolder.durationText = (TextView) v.findViewById(R.id.item_duration_text);
            viewHolder.playStopControllerGap = v.findViewById(R.id.item_play_stop_controller_gap);

            viewHolder.followStatusLayout = (RelativeLayout) v.findViewById(R.id.follow_status_layout);
            viewHolder.followStatusImg = (ImageView) v.findViewById(R.id.follow_status_img);

            v.setTag(viewHolder);
        }

        //在回收view的时候清理
        if (activity.playingView == v) {
            activity.playingView = null;
        }

        viewHolder = (NotifyViewHolder) v.getTag();

        NotifyItem notifyItem = activity.notifyList.get(position);

        if (notifyItem == activity.playingItem) {
            activity.playingView = v;
        }

        //滑动列表时,不加载头像
        viewHolder.photo.setDefaultId(R.drawable.default_header_200);
        if (!TextUtils.isEmpty(notifyItem.fromPhotoUrl)) {
            viewHolder.photo.loadImage(notifyItem.fromPhotoUrl, activity.imageDownloading);
        } else {
            viewHolder.photo.loadImage(null, false);
        }

        viewHolder.msgText.setText(notifyItem.content);
        viewHolder.timeText.setText(TimeUtils.timeAgo(notifyItem.createTime));

        // Every handled category sets the type icon and hides or shows the sound controller; only
        // category 0 leaves the follow button to bindFollowState, and only category 4 can show the
        // player.
        switch (notifyItem.getCategory()) {
            case 0:
                viewHolder.typeIcon.setImageResource(R.drawable.notify_msg_attention_and_join_selector);
                viewHolder.playStopController.setVisibility(View.GONE);
                bindFollowState(viewHolder, notifyItem);
                break;

            case 2:
                viewHolder.typeIcon.setImageResource(R.drawable.notify_like_selector);
                viewHolder.playStopController.setVisibility(View.GONE);
                viewHolder.followStatusImg.setVisibility(View.GONE);
                break;

            case 4:
                viewHolder.typeIcon.setImageResource(R.drawable.notify_reply_selector);
                // A reply without a sound URL hides the controller, but bindPlayState still runs
                // so its image, width and listener are rebound for the recycled view.
                if (notifyItem.soundUrl == null)
                    viewHolder.playStopController.setVisibility(View.GONE);
                else
                    viewHolder.playStopController.setVisibility(View.VISIBLE);
                bindPlayState(v, viewHolder, notifyItem);
                viewHolder.followStatusImg.setVisibility(View.GONE);
                break;

            case 5:
                viewHolder.typeIcon.setImageResource(R.drawable.notify_at_selector);
                viewHolder.playStopController.setVisibility(View.GONE);
                viewHolder.followStatusImg.setVisibility(View.GONE);
                break;

            case 9:
                viewHolder.typeIcon.setImageResource(R.drawable.notify_system_selector);
                viewHolder.playStopController.setVisibility(View.GONE);
                viewHolder.followStatusImg.setVisibility(View.GONE);
                break;

            case 100:
                viewHolder.typeIcon.setImageBitmap(null);
                viewHolder.playStopController.setVisibility(View.GONE);
                viewHolder.followStatusImg.setVisibility(View.GONE);
                break;
        }

        // The item click handler flips isRead and refreshes, which switches the row between these
        // two colour selectors.
        if (notifyItem.isRead) {
            viewHolder.msgText.setTextColor(activity.getResources().getColorStateList(R.color.notify_msg_read_selector));
        } else {
            viewHolder.msgText.setTextColor(activity.getResources().getColorStateList(R.color.notify_msg_unread_selector));
        }

        activity.bindViewHolder(viewHolder, notifyItem);
        activity.bindItemListeners(viewHolder.contextRegion, notifyItem);

        return v;
    }

    /**
     * Sets the play button, duration label and bubble width for a reply row. The button follows
     * the sound player's state only when this item is the activity's playingItem; every other row
     * shows the play icon unselected.
     */
    private void bindPlayState(View itemView, NotifyViewHolder holder, NotifyItem item) {

        if (activity.playingItem == item) {
            // While loading, the animated download icon is started, and the controller is selected
            // once the player reports a playing time above 0.
            if (activity.soundPlayer.getState() == PlaybackState.LOADING) {
                holder.playStopImg.setImageResource(R.drawable.feed_item_downloading_anim_icon);
                AnimationDrawable mVideoProgress = (AnimationDrawable) holder.playStopImg.getDrawable();
                mVideoProgress.start();
                if (activity.soundPlayer.getPlayingTime() > 0) {
                    holder.playStopController.setSelected(true);
                } else {
                    holder.playStopController.setSelected(false);
                }
            } else if (activity.soundPlayer.getState() == PlaybackState.PLAYING) {
                holder.playStopImg.setImageResource(R.drawable.detail_page_comment_stop);
                holder.playStopController.setSelected(true);
            }
        } else {
            holder.playStopImg.setImageResource(R.drawable.feed_item_play_btn);
            holder.playStopController.setSelected(false);
        }

        long duration = item.duration;
        holder.durationText.setVisibility(View.VISIBLE);
        // Seconds are rounded to nearest, e.g. 2500 ms shows 3 and 1499 ms shows 1.
        long showTime = Math.round((double) duration / 1000);
        holder.durationText.setText(activity.getResources()
                .getString(R.string.publisher_recording_time, showTime));
        // 设置播放控制器的宽度
        int barLength = 0;
        // Width grows linearly with duration across the 59000 ms span from 1 s to 60 s: with min
        // 100 and max 690 px, a 30500 ms clip gets 100 + (int)(590 / 59000 * 29500) = 395; shorter
        // clips get the minimum and longer ones the maximum.
        if (duration < 1000) {
            barLength = activity.minBubbleWidth;
        } else if (duration > 60000) {
            barLength = activity.maxBubbleWidth;
        } else {
            double volumePer = ((double) (activity.maxBubbleWidth - activity.minBubbleWidth) / 59000);
            barLength = activity.minBubbleWidth + (int) (volumePer * (duration - 1000));
        }

        ViewGroup.LayoutParams lp = holder.playStopControllerGap.getLayoutParams();
        lp.width = barLength;
        holder.playStopControllerGap.setLayoutParams(lp);

        // The row view rides on the controller's tag so PlayClickListener can record it as
        // playingTag; a fresh listener is bound to this item each time the row is rebound.
        holder.playStopController.setTag(itemView);
        holder.playStopController.setOnClickListener(new PlayClickListener(this, item));
    }

    //绑定关注状态
    private void bindFollowState(NotifyViewHolder viewHolder, NotifyItem msg) {
        ViewGroup.LayoutParams lp = viewHolder.followStatusImg.getLayoutParams();
        if (activity.pendingFollowIds.contains(msg.fromId)) {//loading状态
            viewHolder.followStatusImg.setVisibility(View.VISIBLE);
            lp.width = lp.height;
            viewHolder.followStatusImg.setLayoutParams(lp);
            viewHolder.followStatusImg.setBackgroundResource(R.drawable.friend_follow_bg);
            viewHolder.followStatusImg.setImageResource(R.drawable.feed_item_downloading_anim_icon);
            AnimationDrawable mVideoProgress = (AnimationDrawable) viewHolder.followStatusImg.getDrawable();
            mVideoProgress.start();

        } else {
            viewHolder.followStatusImg.setVisibility(View.VISIBLE);//因为下面重置了,所以这边需要先显示
            // Clearing the drawable and animation removes a spinner left by a recycled pending row
            // before the final state is chosen.
            viewHolder.followStatusImg.setImageDrawable(null);
            viewHolder.followStatusImg.clearAnimation();
            if (msg.followingStatus) {//已关注状态
                viewHolder.followStatusImg.setVisibility(View.GONE);
            } else {//未关注状态
                lp.width = lp.height;
                viewHolder.followStatusImg.setLayoutParams(lp);
                viewHolder.followStatusImg.setBackgroundResource(R.drawable.friend_follow);
                viewHolder.followStatusImg.setVisibility(View.VISIBLE);
            }
        }

        //绑定listener
        viewHolder.followStatusImg.setOnClickListener(new NotifyFollowClickListener(this, msg));
    }
}
