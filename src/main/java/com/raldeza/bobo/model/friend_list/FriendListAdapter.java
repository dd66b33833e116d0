/*
 * Binds a list of FriendItem rows to friend_item views with avatar, nickname (with the search
 * match in red in search mode) and a follow, unfollow, invite or select button. The list type set
 * by setListType picks the stat tags and whether rows are clickable. Follow and invite requests in
 * flight sit in pendingFollowIds and invitingIds, which make a row show a spinner;
 * FriendMessageHandler, registered with OwnFollowingModel and FriendHelper in the constructor,
 * clears them and updates statuses as results arrive. unregisterListeners detaches that handler
 * again.
 */
package com.raldeza.bobo.model.friend_list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import calriren.views.ScrollEventCallback;
import utils.common.ViewMapUtil;

public class FriendListAdapter extends BaseAdapter {
    /**
     * Holds the value passed to setListType: -2, -1 or one of the R.id request ids; getView and
     * updateRemainCount switch on it.
     */
    int listType;
    int snsType;
    /**
     * True only after setSearchResult succeeds; setFriendList turns it off again.
     */
    private boolean highlightMode = false;
    private String searchKeyword;
    String fromTag;
    private boolean showFirstItemBadge = false;
    /**
     * Cleared by setSearchResult and set back by setFriendList; while false the row button is
     * hidden and a status update removes the row instead.
     */
    private boolean showFollowButton = true;// 是否显示关注按钮
    private float density;
    private LayoutInflater inflater;
    /**
     * Maps a user id to the index where the search keyword starts in that user's nickname; getView
     * uses it only when its size equals the row count.
     */
    private HashMap<Long, Integer> highlightPositions;
    private ArrayList<FriendItem> friends;
    String statFrom;
    String snsSource;
    boolean readOnly = false;
    /**
     * Every list given to setFriendList is appended here and this class never clears it, so
     * repeated calls accumulate duplicates.
     */
    List<FriendItem> allItems = new ArrayList<FriendItem>();
    /**
     * Field initializers run before the constructor body, so this handler exists by the time the
     * constructor registers it.
     */
    private Handler messageHandler = new FriendMessageHandler(this);
    ScrollEventCallback avatarLoader = new ImageDownloadListener		(this);
    boolean loadAvatars = true;// 默认允许下载头像
    OwnFollowingModel followingModel;
    /**
     * While a user id is in this list, bindFollowButton draws the spinner for that row.
     */
    ArrayList<Long> pendingFollowIds;// 正在处理的加关注请求
    /**
     * Filled by onActivityResult before an invite is sent; FriendMessageHandler removes the id on
     * the invite result or on a network error.
     */
    HashSet<Object> invitingIds;// sns id
    /**
     * Sns ids whose invite succeeded; their rows show the invited image instead of the invite
     * button.
     */
    HashSet<Object> invitedIds;// sns id
    ToastHelper toaster;
    private String entrySource;
    private FriendHelper inviteHelper;
    Activity activity;

    public FriendListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        friends = new ArrayList<FriendItem>();
        pendingFollowIds = new ArrayList<Long>();
        invitingIds = new HashSet<Object>();
        invitedIds = new HashSet<Object>();
        highlightPositions = new HashMap<Long, Integer>();
        // The handler registered below stays with this model and the helper until
        // unregisterListeners removes it.
        followingModel = PluginModule.getInstance(OwnFollowingModel.class);
        inviteHelper = new FriendHelper(this.activity);
        toaster = ToastHelper.getInstance(this.activity);
        followingModel.registerHandler(messageHandler);
        inviteHelper.registerHandler(messageHandler);
        // Used to turn the invite button's dp width into pixels in bindFollowButton.
        density = this.activity.getResources().getDisplayMetrics().density;
    }

    public void setListType(int listType) {
        // Both start as "unknown" and keep that value for types that do not set them, such as -1,
        // -2 for snsSource, and the default case.
        statFrom = "unknown";
        snsSource = "unknown";
        this.listType = listType;
        switch (listType) {
        case -2:// 我的关注者
            fromTag = "myfollower";
            statFrom = "myfollower";
            break;
        case -1:// 免登录引导
            fromTag = "login";
            break;
        case R.id.get_own_followings_from_local:// 我的关注
            fromTag = "myfollowing";
            statFrom = "myfollowing";
            break;
        case R.id.get_listeners_from_server:// 粉丝
            fromTag = "listen";
            statFrom = "listen";
            break;
        case R.id.get_likers_from_server:// 喜欢
            fromTag = "like";
            statFrom = "like";
            break;
        case R.id.get_others_followings_from_server:// Ta的关注
            fromTag = "otherfollowing";
            statFrom = "otherfollowing";
            break;
        case R.id.get_followers_from_server:// Ta的关注者
            fromTag = "otherfollower";
            statFrom = "otherfollower";
            break;
        case R.id.get_suggest_list_from_server:
            fromTag = "findrmd";
            statFrom = "findrmd";
            break;
        case R.id.get_sns_renren_friend:
            fromTag = "rr";
            snsSource = "rr";
            statFrom = "rrlist";
            break;
        case R.id.get_sns_weibo_friend:
            fromTag = "wb";
            snsSource = "wb";
            statFrom = "wblist";
            break;
        case R.id.search_friend_from_server:
            fromTag = "searchrst";
            statFrom = "searchrst";
            break;
        case R.id.get_user_sns_friend_4guide:
            fromTag = "another";
            // The guide list reads snsType here, so setSnsType must run before setListType; a
            // value other than 1 or 2 leaves statFrom "unknown".
            switch (snsType) {
            case 1:
                statFrom = "rrlist";
                break;
            case 2:
                statFrom = "wblist";
                break;
            }
            break;
        default:// 其它
            fromTag = "";
            break;
        }
    }

    /** 注销消息处理器 */
    public void unregisterListeners() {
        followingModel.unRegisterHandler(messageHandler);
        inviteHelper.unregisterHandler(messageHandler);
    }

    /** 检查是否存在给定的头像链接 */
    boolean containsAvatarUrl(String url) {
        // Lets FriendMessageHandler refresh only when a downloaded avatar belongs to a row in the
        // current list; a null or empty list gives false.
        if (friends != null && friends.size() != 0) {
            for (FriendItem friend : friends) {
                if (friend.photoUrl != null && friend.photoUrl.equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 更新follow和unfollow按钮 */
    void updateFollowStatus(long userId, int status) {
        // Runs for every result, -1 included, so the row leaves the spinner state; userId is a
        // primitive long, so Java boxes it and picks remove(Object), not the remove(int index)
        // overload.
        if (pendingFollowIds.contains(userId)) {
            pendingFollowIds.remove(userId);
        }
        // A status of -1 leaves rows and remain counts untouched and skips the refresh.
        if (status != -1) {
            if (friends != null) {
                for (FriendItem friend : friends) {
                    if (friend.userId == userId) {
                        if (showFollowButton) {
                            friend.followingStatus = status;
                        } else {
                            // In search mode the row is dropped instead; the break right after
                            // leaves the for-each at once, so the iterator never runs over the
                            // changed list.
                            friends.remove(friend);
                        }
                        break;
                    }
                }
            }
            notifyDataSetChanged();
            // FriendMessageHandler passes 0 after a follow and 1 after an unfollow.
            updateRemainCount(status);
        }
    }

    /** 更新人人或微博好友的剩余计数 */
    synchronized private void updateRemainCount(int result) {
        // Only the Renren and Weibo lists change a count: 0 lowers it by one and 1 raises it by
        // one, so a Weibo count of 5 becomes 4 after a follow; other types or values do nothing.
        LogUtil.printInfo("FrinedAdapter putRemainCount param:" + result);
        SettingManager settingManager = SettingManager.getInstance();
        switch (listType) {
        case R.id.get_sns_renren_friend:
            switch (result) {
            case 0:
                settingManager.setRenrenRemainCount(settingManager
                        .getRenrenRemainCount() - 1);
                break;
            case 1:
                settingManager.setRenrenRemainCount(settingManager
                        .getRenrenRemainCount() + 1);
                break;
            }
            break;
        case R.id.get_sns_weibo_friend:
            switch (result) {
            case 0:
                settingManager.setWeiboRemainCount(settingManager
                        .getWeiboRemainCount() - 1);
                break;
            case 1:
                settingManager.setWeiboRemainCount(settingManager
                        .getWeiboRemainCount() + 1);
                break;
            }
            break;
        }
    }

    /** 给加关注按钮设值 */
    private void bindFollowButton(FriendViewHolder holder,
            final FriendItem friend) {
        ViewGroup.LayoutParams params = holder.followStatusImg.getLayoutParams();
        // The current user's own row never gets a button; this check comes first so it wins over
        // every other state.
        if (friend.userId == SettingManager.getInstance().getUserId()) {
            holder.followStatusImg.setVisibility(View.INVISIBLE);
        } else if (!showFollowButton) {// 不需显示加关注按钮的页
            holder.followStatusImg.setVisibility(View.INVISIBLE);
        } else if (pendingFollowIds.contains(friend.userId)
                || invitingIds.contains(friend.snsId)) {// 如果正在处理加关注或邀请好友请求
            // A pending follow or invite shows the animated downloading icon on a square button;
            // the cast below needs that drawable to be an AnimationDrawable.
            holder.followStatusImg.setVisibility(View.VISIBLE);
            params.width = params.height;
            holder.followStatusImg.setLayoutParams(params);
            holder.followStatusImg
                    .setBackgroundResource(R.drawable.friend_follow_bg);
            holder.followStatusImg
                    .setImageResource(R.drawable.feed_item_downloading_anim_icon);
            ((AnimationDrawable) holder.followStatusImg.getDrawable()).start();
        } else {
            holder.followStatusImg.setVisibility(View.VISIBLE);
            // Clearing the image and animation matters because the view may be recycled from a row
            // that showed the spinner.
            holder.followStatusImg.setImageDrawable(null);
            holder.followStatusImg.clearAnimation();
            switch (friend.followingStatus) {
            case 1:// 加关注
                params.width = params.height;
                holder.followStatusImg.setLayoutParams(params);
                holder.followStatusImg
                        .setBackgroundResource(R.drawable.friend_follow);
                break;
            case 2:// 邀请好友
                // The invite button is 51dp wide, rounded to pixels: at density 1.5 this gives
                // (int)(76.5 + 0.5) = 77.
                params.width = (int) (51 * density + 0.5f);
                holder.followStatusImg.setLayoutParams(params);
                if (invitedIds.contains(friend.snsId)) {
                    holder.followStatusImg
                            .setBackgroundResource(R.drawable.friend_invited);
                } else {
                    holder.followStatusImg
                            .setBackgroundResource(R.drawable.friend_invite);
                }
                break;
            // Any status other than 1 and 2, such as 0 after a follow, shows the unfollow button.
            default:// 解除关注
                params.width = params.height;
                holder.followStatusImg.setLayoutParams(params);
                holder.followStatusImg
                        .setBackgroundResource(R.drawable.friend_unfollow);
                break;
            }
        }
        // The listener is attached in every branch, hidden buttons included, and rebuilt on each
        // bind so it refers to this row's friend.
        holder.followStatusLayout
                .setOnClickListener(new FollowClickListener(this, friend));
    }

    public void setEntrySource(int newListType) {
        // -1 maps to "guide"; every other value maps to "find".
        if (newListType == -1) {
            entrySource = "guide";
        } else {
            entrySource = "find";
        }
    }

    /** 设置引导页好友列表的sns类型 */
    public void setSnsType(int snsType) {
        this.snsType = snsType;
    }

    /** 设置好友列表 */
    public void setFriendList(List<FriendItem> friendList) {
        // The list is kept by reference and cast to ArrayList, so callers must pass an ArrayList
        // or null; null makes getCount return 0.
        this.friends = (ArrayList<FriendItem>) friendList;
        if (friendList != null) {
            allItems.addAll(friendList);
        }
        // Leaves any search mode set by setSearchResult.
        showFollowButton = true;
        highlightMode = false;
        notifyDataSetChanged();
    }

    /** 搜索到的friend的list列表 */
    public void setSearchResult(List<FriendItem> resultFriends,
            HashMap<Long, Integer> nicknameMatchIndex, String searchKeyword) {
        // Any missing argument empties the list to zero rows without touching the highlight
        // fields.
        if (resultFriends == null || nicknameMatchIndex == null
                || TextUtils.isEmpty(searchKeyword)) {
            friends = null;
            notifyDataSetChanged();
            return;
        }
        this.friends = (ArrayList<FriendItem>) resultFriends;
        this.highlightPositions = nicknameMatchIndex;
        // Search rows hide the follow button, so updateFollowStatus removes them instead of
        // changing their status.
        this.showFollowButton = false;
        this.highlightMode = true;
        this.searchKeyword = searchKeyword;
        notifyDataSetChanged();
    }

    /** 首项的第二个顶部视图是否完全隐藏 */
    public void setShowFollowButton(boolean show) {
        // Only the first row reads this: true hides its second top view with GONE, false keeps its
        // space with INVISIBLE.
        showFirstItemBadge = show;
    }

    /** 是否只读 */
    public void setReadOnly() {
        // There is no way back to false; read-only rows and avatars are made unclickable and both
        // click listeners also ignore taps.
        readOnly = true;
    }

    /** 返回头像加载的滚动回调 */
    public ScrollEventCallback getAvatarLoader() {
        return avatarLoader;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without data there is nothing to invite, so the rows are only refreshed. A missing sns id
        // reads as 0.
        if (data == null) {
            notifyDataSetChanged();
            return;
        }
        long snsId = data.getLongExtra("sns_id", 0);
        String nickname = data.getStringExtra("nickname");
        int snsType = data.getIntExtra("sns_type", 0);
        String content = data.getStringExtra("content");
        switch (resultCode) {
        // The friend is marked as inviting and the list refreshed before the request starts, so
        // the spinner shows while the invite runs.
        case Activity.RESULT_OK:
            invitingIds.add(snsId);
            notifyDataSetChanged();
            inviteHelper.inviteFriend(snsId, nickname, content, snsType);
            break;
        // A cancel only refreshes; any other result code does nothing.
        case Activity.RESULT_CANCELED:
            notifyDataSetChanged();
            break;
        }
    }

    /** 返回加载到的所有的关注和粉丝 */
    public List<FriendItem> getAllItems() {
        return allItems;
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are not exposed through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View candidate, ViewGroup parent) {
        View result = candidate;
        // friends is read without a null check; getCount returns 0 when it is null, so no view
        // should be requested then.
        final FriendItem friend = friends.get(position);
        FriendViewHolder holder;
        if (candidate == null) {
            // A new row is inflated, ViewMapUtil maps its views into the holder, and the holder is
            // stored as the tag for reuse.
            candidate = inflater.inflate(R.layout.friend_item, null);
            holder = new FriendViewHolder();
            ViewMapUtil.viewMapping(holder, candidate);
            candidate.setTag(holder);
        } else {
            holder = (FriendViewHolder) candidate.getTag();
        }
        result = candidate;
        // Guide rows are not clickable; their button selects the friend instead of opening a
        // profile.
        if (readOnly || listType == R.id.get_user_sns_friend_4guide) {// 引导页面的列不可点击
            result.setClickable(false);
        } else {
            result.setClickable(true);
            // A new listener on each bind keeps a recycled row pointing at the current friend.
            result.setOnClickListener(new FriendItemClickListener(this, friend));
        }
        holder.avatarView.setDefaultId(R.drawable.default_header_200);
        // With no URL, null is loaded with downloading off, leaving the default header set above.
        if (!TextUtils.isEmpty(friend.photoUrl)) {
            Log.v("dada", "!TextUtils.isEmpty(friend.photoUrl)");
            holder.avatarView.loadImage(friend.photoUrl,
                    loadAvatars);
        } else {
            Log.v("dada", "null null");
            holder.avatarView.loadImage(null, false);
        }
        String nickname = friend.nickname;
        // Highlighting needs a match index for every row: nickname "abcdef" with keyword "cd"
        // stored at 2 colors indices 2 and 3 red; a span past the end throws and is swallowed,
        // leaving the text uncolored.
        if (highlightMode && highlightPositions != null
                && highlightPositions.size() == friends.size()
                && !TextUtils.isEmpty(searchKeyword)) {
            SpannableString ss = new SpannableString(nickname);
            int start = highlightPositions.get(friend.userId);
            int end = start + searchKeyword.length();
            try {
                ss.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }
            holder.nicknameText.setText(ss);
        } else {
            holder.nicknameText.setText(nickname);
        }
        if (readOnly || listType == R.id.get_user_sns_friend_4guide) {
            holder.avatarView.setClickable(false);
        } else {
            holder.avatarView.setClickable(true);
            holder.avatarView
                    .setOnClickListener(new FriendAvatarClickListener(this,
                            friend));
        }
        // Guide rows show a selected or unselected image and toggle through ItemSelectListener;
        // every other list gets the follow button.
        if (listType == R.id.get_user_sns_friend_4guide) {
            if (friend.selected) {
                holder.followStatusImg
                        .setBackgroundResource(R.drawable.suggest_list_seleced);
            } else {
                holder.followStatusImg
                        .setBackgroundResource(R.drawable.suggest_list_unseleced);
            }
            holder.followStatusImg
                    .setOnClickListener(new ItemSelectListener(this, friend));
        } else {
            bindFollowButton(holder, friend);
        }
        // The first row drops its top spacer entirely; other rows keep both spacers as invisible
        // space.
        if (position == 0) {
            holder.topView1.setVisibility(View.GONE);
            if (showFirstItemBadge) {
                holder.topView2.setVisibility(View.GONE);
            } else {
                holder.topView2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.topView1.setVisibility(View.INVISIBLE);
            holder.topView2.setVisibility(View.INVISIBLE);
        }
        return result;
    }
}
