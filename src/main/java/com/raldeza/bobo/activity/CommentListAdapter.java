/*
 * Builds the comment list rows from activity.comments. A commentType of 1 uses the sound layout
 * and any other type uses the text layout, and each row's looked-up views are cached in a
 * CommentViewHolder kept as the row's tag. FateFeedComment rows are bound with the current user's
 * identity and with controls that depend on their STARTED or FINISHED state. Other FeedComment
 * rows get reply-toggle, profile and name listeners. Sound rows also get a bubble width from their
 * duration and play icons from the activity's sound player, and head images come from the head
 * cache.
 */
package com.raldeza.bobo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.ImageFetchRequest;
import com.plugin.common.utils.image.ImageRequestCallback;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.FeedComment;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.model.fate_comment_list.FateFeedComment;
import com.raldeza.bobo.model.sound_player.PlaybackState;
import com.raldeza.bobo.utils.TimeUtils;

import java.util.HashSet;
import java.util.Set;

class CommentListAdapter extends BaseAdapter {

  final FeedDetailActivity activity;

  CommentListAdapter(FeedDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Holds each view returned by getView. The set drops duplicates when a recycled view comes back,
   * and only recycleBoundImages empties it.
   */
  private Set<View> boundViews = new HashSet<View>();

  /**
   * Detaches the head bitmap from every tracked row so those views stop referencing it, then
   * forgets the rows. A later getView call re-adds and rebinds each view it returns.
   */
  public void recycleBoundImages() {
    for (View boundView : boundViews) {
      if (boundView != null) {
        Object tag = boundView.getTag();
        if (tag instanceof CommentViewHolder) {
          CommentViewHolder itemHolder = (CommentViewHolder) tag;
          if (itemHolder.headImageView != null) {
            itemHolder.headImageView.setImageBitmap(null);
          }
        }
      }
    }
    boundViews.clear();
  }

  /**
   * The size and the items come straight from activity.comments, so that list must change on the
   * UI thread and be followed by notifyDataSetChanged, as CommentListHandler does.
   */
  @Override public int getCount() {
    return activity.comments.size();
  }

  @Override public Object getItem(int position) {
    return activity.comments.get(position);
  }

  /**
   * The id is the list position, so an id does not stay with its comment when the list is rebuilt.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View view, final ViewGroup parent) {
    final FeedComment comment = activity.comments.get(position);
    final CommentViewHolder itemHolder;
    // The holder's position field stores the commentType the view was inflated for, not a list
    // index. With the single default view type, the ListView can offer a row of the other type; a
    // type 1 sound row offered for a type 2 comment is then discarded and a fresh layout is
    // inflated.
    if (view == null || ((CommentViewHolder) view.getTag()).position != comment.commentType) {
      itemHolder = new CommentViewHolder(activity);
      // Only type 1 looks up the four sound-layout views, so on text rows those holder fields stay
      // null, and later code touches them only for type 1.
      if (comment.commentType == 1) {
        itemHolder.position = comment.commentType;
        view = LayoutInflater.from(activity).inflate(R.layout.feed_detail_comment_item_sound, null);
        itemHolder.replyImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_sound_strip_iv);
        itemHolder.deleteImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_sound_play_iv);
        itemHolder.likeCountTextView = (TextView) view.findViewById(R.id.feed_detail_comment_item_sound_length_tv);
        itemHolder.moreImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_upload_iv);
      } else {
        itemHolder.position = comment.commentType;
        view = LayoutInflater.from(activity).inflate(R.layout.feed_detail_comment_item_text, null);
        itemHolder.replyCountTextView = (TextView) view.findViewById(R.id.feed_detail_comment_item_text_comment_tv);
      }
      itemHolder.nameTextView = (TextView) view.findViewById(R.id.feed_detail_comment_item_username_tv);
      itemHolder.replyLayout = (LinearLayout) view.findViewById(R.id.feed_detail_comment_item_reply_name_ll);
      itemHolder.contentTextView = (TextView) view.findViewById(R.id.feed_detail_comment_item_reply_to_username_tv);
      itemHolder.headImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_header_iv);
      itemHolder.vipImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_header_cover_iv);
      itemHolder.likeImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_reply_bubble_iv);
      itemHolder.divider = view.findViewById(R.id.feed_detail_comment_item_reply_rl);
      itemHolder.timeTextView = (TextView) view.findViewById(R.id.feed_detail_comment_item_time_tv);
      itemHolder.pictureImageView = (ImageView) view.findViewById(R.id.feed_detail_comment_item_bottom_split_line_iv);
      view.setTag(itemHolder);
    } else {
      itemHolder = (CommentViewHolder) view.getTag();
    }
    // The holder is rebound to the comment now shown, because PlayerStateHandler compares
    // playingHolder.comment with the message object.
    itemHolder.comment = comment;

    int top = view.getPaddingTop();
    int right = view.getPaddingRight();
    int left = view.getPaddingLeft();
    // Bottom padding is reset to 0 on every bind, so a recycled row does not keep the extra space.
    // Only the last row gets the detail_comment_list_last_padding_bottom value, and only when
    // hasMoreComments is false; pictureImageView is shown on the last row either way.
    int bottom = 0;
    if (position == activity.comments.size() - 1) {
      if (!activity.hasMoreComments) {
        bottom = activity.resources.getDimensionPixelSize(R.dimen.detail_comment_list_last_padding_bottom);
      }
      itemHolder.pictureImageView.setVisibility(View.VISIBLE);
    } else {
      itemHolder.pictureImageView.setVisibility(View.GONE);
    }
    view.setPadding(left, top, right, bottom);
    itemHolder.nameTextView.setMaxWidth(FeedDetailActivity.replyUsernameMaxWidth);
    // The FateFeedComment test comes before the general FeedComment branch, which would otherwise
    // also take these rows.
    if (comment instanceof FateFeedComment) {
      FateFeedComment fateComment = (FateFeedComment) comment;
      // Overwrites the author fields on the model itself at each bind, so the head lookup further
      // down sees the current user's id and large head URL.
      fateComment.commentUserId = activity.currentUserId;
      fateComment.commentUserName = activity.currentNickName;
      fateComment.userHeadUrl = activity.userSession.getLargeHeadUrl();

      if (fateComment.commentType == 1) {
        // A state other than STARTED or FINISHED binds nothing here, so a recycled view keeps the
        // text, listeners and visibility of the row it showed before.
        switch (fateComment.state) {
          case STARTED:
            // The duration is in milliseconds and is rounded to whole seconds: 2499 ms gives 2 and
            // 2500 ms gives 3.
            String duration = activity.getResources()
                .getString(R.string.publisher_recording_time,
                    Math.round(fateComment.duration / 1000.0));
            itemHolder.likeCountTextView.setText(duration);
            itemHolder.replyImageView.setOnClickListener(null);
            itemHolder.vipImageView.setOnClickListener(null);

            itemHolder.deleteImageView.setVisibility(View.INVISIBLE);
            itemHolder.moreImageView.setVisibility(View.VISIBLE);
            itemHolder.moreImageView.setImageResource(R.drawable.detail_comment_upload_anim);
            // The upload animation is stored on the activity and started 50 ms later by
            // StartAnimationRunnable. Clearing delayHandler first means that only the newest
            // STARTED row's start runs, and it also drops anything else queued on that handler.
            activity.loadingAnimation = (AnimationDrawable) itemHolder.moreImageView.getDrawable();
            activity.delayHandler.removeCallbacksAndMessages(null);
            activity.delayHandler.postDelayed(new StartAnimationRunnable(this), 50);

            itemHolder.nameTextView.setOnClickListener(null);
            break;
          case FINISHED:
            itemHolder.replyImageView.setOnClickListener(new CommentHolderClickListener(this, itemHolder));
            duration = activity.getResources()
                .getString(R.string.publisher_recording_time,
                    Math.round(fateComment.duration / 1000.0));
            itemHolder.likeCountTextView.setText(duration);
            itemHolder.vipImageView.setOnClickListener(new ProfileClickListener(this));

            itemHolder.moreImageView.setImageBitmap(null);
            itemHolder.moreImageView.setVisibility(View.INVISIBLE);
            itemHolder.deleteImageView.setVisibility(View.VISIBLE);
            itemHolder.nameTextView.setOnClickListener(new ReplyUserClickListener(this));
            break;
          default:
            break;
        }
      } else if (fateComment.commentType == 2) {
        switch (fateComment.state) {
          case STARTED:
            itemHolder.replyCountTextView.setText(fateComment.description);
            itemHolder.vipImageView.setOnClickListener(null);
            itemHolder.nameTextView.setOnClickListener(null);
            break;
          case FINISHED:
            itemHolder.replyCountTextView.setText(fateComment.description);
            itemHolder.vipImageView.setOnClickListener(new OwnProfileClickListener(this));
            itemHolder.nameTextView.setOnClickListener(new MessageClickListener(this));
            break;
          default:
            break;
        }
      }
      itemHolder.divider.setVisibility(View.GONE);
      itemHolder.divider.setOnClickListener(null);

      // The reply-to text is cleared when the name is empty, so a recycled row does not show the
      // previous comment's name.
      if (!TextUtils.isEmpty(comment.replyToNickname)) {
        itemHolder.replyLayout.setVisibility(View.VISIBLE);
        itemHolder.contentTextView.setText(comment.replyToNickname);
      } else {
        itemHolder.replyLayout.setVisibility(View.GONE);
        itemHolder.contentTextView.setText("");
      }

      itemHolder.nameTextView.setText(activity.currentNickName);
      // Uses createTime, whereas the FeedComment branch uses addTime.
      itemHolder.timeTextView.setText(TimeUtils.timeAgo(fateComment.createTime));
    } else if (comment instanceof FeedComment) {
      if (comment.commentType == 1) {
        LogUtil.printDebugTag("lx", "sound length: " + comment.duration + "  " + position);
        String duration = activity.getResources()
            .getString(R.string.publisher_recording_time,
                Math.round(comment.duration / 1000.0));
        itemHolder.likeCountTextView.setText(duration);
        // Here the strip view gets CommentHolderDeleteListener, whereas FINISHED FateFeedComment
        // rows get CommentHolderClickListener.
        itemHolder.replyImageView.setOnClickListener(new CommentHolderDeleteListener(this, itemHolder));
        itemHolder.deleteImageView.setVisibility(View.VISIBLE);
        itemHolder.moreImageView.setVisibility(View.INVISIBLE);
      } else if (comment.commentType == 2) {
        itemHolder.replyCountTextView.setText(comment.commentText);
        itemHolder.replyCountTextView.setVisibility(View.VISIBLE);
      }

      // isAddedToReply marks the divider as selected and hides likeImageView; a false value
      // reverses both.
      if (comment.isAddedToReply) {
        itemHolder.divider.setSelected(true);
        itemHolder.likeImageView.setVisibility(View.INVISIBLE);
      } else {
        itemHolder.divider.setSelected(false);
        itemHolder.likeImageView.setVisibility(View.VISIBLE);
      }

      // The current user's own comments get no divider toggle. Other rows carry the comment on the
      // divider under the detail_comment_reply_comment_tag key, which leaves the divider's plain
      // tag untouched.
      if (activity.currentUserId == comment.commentUserId) {
        itemHolder.divider.setVisibility(View.GONE);
        itemHolder.divider.setOnClickListener(null);
      } else {
        itemHolder.divider.setVisibility(View.VISIBLE);
        itemHolder.divider.setTag(R.id.detail_comment_reply_comment_tag, comment);
        final ImageView likeImage = itemHolder.likeImageView;
        itemHolder.divider.setOnClickListener(new ReplyToggleClickListener(this, likeImage));
      }

      itemHolder.vipImageView.setOnClickListener(new ReplyToUserClickListener(this, comment));

      if (!TextUtils.isEmpty(comment.replyToNickname)) {
        itemHolder.replyLayout.setVisibility(View.VISIBLE);
        itemHolder.contentTextView.setText(comment.replyToNickname);
      } else {
        itemHolder.replyLayout.setVisibility(View.GONE);
        itemHolder.contentTextView.setText("");
      }

      itemHolder.nameTextView.setText(comment.commentUserName);
      itemHolder.nameTextView.setOnClickListener(new CommentReplyClickListener(this, comment));
      itemHolder.timeTextView.setText(TimeUtils .timeAgo(comment.addTime));
    }

    long soundSecond = 0;
    if (comment.commentType == 1) {
      if (comment instanceof FateFeedComment) {
        soundSecond = ((FateFeedComment) comment).duration;
      } else {
        soundSecond = comment.duration;
      }

      // Bubble width grows linearly between 1 s and 60 s of sound
      int width = activity.commentBubbleMinWidth;
      // Between the bounds, width = (ms - 1000) * (max - min) / 59000 + min, computed in double
      // and truncated to int. With min 100 and max 400, 30500 ms gives 29500 * 300 / 59000 + 100 =
      // 250. A duration of 1000 ms or less keeps min, and 60000 ms or more gives max.
      if (soundSecond >= 60000L) {
        width = activity.commentBubbleMaxWidth;
      } else if (soundSecond > 1000L) {
        width =
            (int) ((soundSecond - 1000L)
                * ((activity.commentBubbleMaxWidth - activity.commentBubbleMinWidth)
                / 59000.0)
                + activity.commentBubbleMinWidth);
      }

      ViewGroup.LayoutParams layoutParams = itemHolder.replyImageView.getLayoutParams();
      layoutParams.width = width;
      itemHolder.replyImageView.setLayoutParams(layoutParams);
    }

    view.setOnLongClickListener(new CommentLongClickListener(this, comment));

    if (comment.commentType == 1) {
      // The row whose comment equals the player's current playable becomes activity.playingHolder,
      // so PlayerStateHandler can update its icons without a rebind. LOADING shows the download
      // animation and selects the strip only when playing time is above 0, PLAYING shows the stop
      // icon, and any other state shows the play icon.
      if (comment.equals(activity.soundPlayer.getPlayable())) {
        activity.playingHolder = itemHolder;
        if (activity.soundPlayer.getState() == PlaybackState.LOADING) {
          itemHolder.deleteImageView.setBackgroundResource(R.drawable.feed_item_downloading_anim_icon);
          AnimationDrawable loadingAnimation = (AnimationDrawable) itemHolder.deleteImageView.getBackground();
          loadingAnimation.start();
          if (activity.soundPlayer.getPlayingTime() > 0) {
            itemHolder.replyImageView.setSelected(true);
          } else {
            itemHolder.replyImageView.setSelected(false);
          }
        } else if (activity.soundPlayer.getState() == PlaybackState.PLAYING) {
          itemHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_stop);
          itemHolder.replyImageView.setSelected(true);
        } else {
          itemHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_play);
          itemHolder.replyImageView.setSelected(false);
        }
      } else {
        // Rows that are not playing are reset to the play icon, so recycled rows lose stale stop
        // or loading icons.
        itemHolder.deleteImageView.setBackgroundResource(R.drawable.detail_page_comment_play);
        itemHolder.replyImageView.setSelected(false);
      }
    }

    Bitmap headBitmap = null;
    // During a fling (loadingComments is set by CommentScrollListener) only getBitmap cache
    // lookups run, with no loading and no download; the rebind at idle fills in what is missing.
    // For the current user's own comment, the session's large head URL is tried before the
    // comment's head URL.
    if (activity.loadingComments) {
      if (comment.commentUserId == activity.currentUserId) {
        headBitmap = CacheManager.getCache(CacheType.TYPE_HEAD)
            .getBitmap("rounded_head_img", activity.userSession.getLargeHeadUrl());
      }

      if (headBitmap == null || headBitmap.isRecycled()) {
        headBitmap = CacheManager.getCache(CacheType.TYPE_HEAD)
            .getBitmap("rounded_head_img", comment.userHeadUrl);
      }
    } else {
      if (comment.commentUserId == activity.currentUserId) {
        headBitmap = CacheManager.getCache(CacheType.TYPE_HEAD)
            .getBitmap("rounded_head_img", activity.userSession.getLargeHeadUrl());
      }

      if (headBitmap == null || headBitmap.isRecycled()) {
        headBitmap = CacheManager.getCache(CacheType.TYPE_HEAD)
            .getOrLoadBitmap("rounded_head_img",
                comment.userHeadUrl);
      }

      // A download is posted only when neither cache call gave a usable bitmap and the comment has
      // a head URL. ImageDownloadHandler calls notifyDataSetChanged when a success message for a
      // comment head URL arrives, and that rebinds this row.
      if ((headBitmap == null || headBitmap.isRecycled()) && !TextUtils.isEmpty(comment.userHeadUrl)) {
        activity.imageDownloader.postRequest(new ImageFetchRequest(CacheType.TYPE_HEAD,
            comment.userHeadUrl, "rounded_head_img", new ImageRequestCallback()));
      }
    }

    // A missing or recycled bitmap falls back to default_header_100, so a recycled bitmap is never
    // drawn.
    if (headBitmap != null && !headBitmap.isRecycled()) {
      itemHolder.headImageView.setImageBitmap(headBitmap);
    } else {
      itemHolder.headImageView.setImageResource(R.drawable.default_header_100);
    }

    boundViews.add(view);
    return view;
  }
}
