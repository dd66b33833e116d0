/*
 * Second screen of publishing: it gathers a description with @-mentions, an optional square cover
 * photo, a privacy flag and two share toggles, lets the user play the recording through the base
 * fragment's processing, and hands the result to the host through OnPublishListener. Each edit of
 * the description re-reads the @-token at the cursor into mKeyword, and picking a row of the at
 * list replaces that token. The list is mAtList: a block of cached recent mentions followed by the
 * sorted followings, with letter section titles set by refreshPrefixIndice. A cover goes from
 * camera or gallery to ImageCropActivity, then back through onActivityResult to handleCropResult,
 * which decodes it into mCropPhoto. onCreate must run before onCreateView and onActivityCreated,
 * since those use the lists it allocates and the views bound in onCreateView.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.BitmapUtils;
import com.plugin.common.utils.image.ImageDownloader;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.PublisherActivity;
import com.raldeza.bobo.audio.AudioPlayer;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.filter.ProcessListener;
import com.raldeza.bobo.model.at_list.AtItem;
import com.raldeza.bobo.model.at_list.AtItemManager;
import com.raldeza.bobo.model.at_list.SelectedAtItem;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.imagecrop1.ImageFileUtils;
import com.raldeza.bobo.utils.imagecrop1.ImageCropActivity;
import com.raldeza.bobo.view.AtEditText;
import com.raldeza.bobo.view.DbIMERelativeLayout;
import com.raldeza.bobo.view.OnChangedListener;
import com.raldeza.bobo.view.SoftInputListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as every listener it implements: TextWatcher and focus listener for the
 * description, click handler for all buttons (dispatched on view id in onClick), scroll and item
 * listener for the at list, soft-keyboard listener for the root layout, and ProcessListener for
 * preview playback. The host activity is cast without checks to OnPublishListener,
 * OnSelectPhotoListener and PublisherActivity, so it must be all three.
 */
public class PublisherAdditionalInfoFragment extends BaseFilterFragment
        implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ProcessListener, SoftInputListener, OnChangedListener {

    private static final String TAG = "PublisherAdditionalInfoFragment";

    /**
     * The body is empty, so no LOGD call writes anything; the messages passed in are still
     * concatenated at each call site.
     */
    private void LOGD(String message) {
    }

    /**
     * Argument key for a parcelable AtItem. When it is given, the description opens with that
     * mention and the post is forced private; publishing then logs talk statistics instead of feed
     * statistics and does not save the share preferences.
     */
    public static final String KEY_DEFAULT_AT_ITEM = "default_at_item";

    public static final String KEY_GUIDE_VIEW = "guide_view";



    public static final String ARG_KEY_AT_NUM = "at_num";
    /**
     * Cursor offset at which ARG_KEY_DIRECT_INPUT_STRING or ARG_KEY_AT_ITEM is inserted; it is
     * used only when it lies between 0 and the length of the restored description.
     */
    public static final String ARG_KEY_LAST_CURSOR_POSITION = "cursor_position";

    /**
     * Parcelable list of the mentions already in the description, restored into mDescEt together
     * with the description text.
     */
    public static final String ARG_KEY_SELECTED_AT_ITEMS = "selected_at_items";

    /**
     * Single AtItem to insert at the last cursor position; ignored when
     * ARG_KEY_DIRECT_INPUT_STRING is also present.
     */
    public static final String ARG_KEY_AT_ITEM = "at_item";

    /**
     * Saved-state key for mKeepPrivate, read back in onCreateView.
     */
    private static final String KEY_SAVE_PRIVACY_STATE = "pirvacy";


    /**
     * Path of an already cropped cover; onActivityCreated stores it in mCropFileForUpload and
     * decodes it for display.
     */
    public static final String ARG_KEY_COVER_PATH = "cover_path";
    public static final String ARG_KEY_DESCRIPTION = "description";

    /**
     * Share flags passed in by the host. They apply only when there is no saved state, and then
     * they override the stored preferences read by restorePrivacySetting.
     */
    public static final String ARG_KEY_SHARE_TO_FB = "share_to_fb";
    public static final String ARG_KEY_SHARE_TO_TW = "share_to_tw";
    /**
     * Privacy flag read in onCreateView when there is no saved state.
     */
    public static final String ARG_KEY_KEEP_PRIVATE = "keep_private";


    /**
     * Saved-state keys for the share flags; they hold the same strings as ARG_KEY_SHARE_TO_FB and
     * ARG_KEY_SHARE_TO_TW.
     */
    private static final String KEY_SHARE_TO_FB = "share_to_fb";
    private static final String KEY_SHARE_TO_TW = "share_to_tw";

    /**
     * Plain text to insert at the last cursor position; it is chosen over ARG_KEY_AT_ITEM when
     * both are set.
     */
    public static final String ARG_KEY_DIRECT_INPUT_STRING = "direct_input_string";

    /**
     * Saved-state key for mPicTempFile, so the camera output path survives recreation of the
     * fragment while the camera activity is in front.
     */
    private static final String KEY_SAVE_PHOTO_PATH = "sourcepath";
    /**
     * Extra under which the crop activity's result carries the path of the cropped file.
     */
    private static final String KEY_CROP_PHOTO_PATH = "cropPhotoPath";

    private static final String IMAGE_CACHE_CATEGORY = "rounded_head_img";


    /**
     * A description of exactly 70 characters can still be posted; from 71 characters on, the post
     * button is disabled and the count turns red.
     */
    private static final int DESCRIPTION_LIMIT = 70;



    /**
     * The camera and gallery codes are also kept in recentRequestCode to remember where the cover
     * came from.
     */
    private static final int REQUEST_CODE_CAMERA = 11;

    private static final int REQUEST_CODE_GALLERY = 12;

    /**
     * Request code for ImageCropActivity, which is launched after either source.
     */
    private static final int PHOTORESULT = 15;


    String mBindStatus;

    String mRegisterStatus;

    /**
     * Source of the latest pick. Statistics extra4 reads it to tell camera covers from gallery
     * covers, and the non-OK result codes from the crop screen use it to reopen the same picker.
     */
    private int recentRequestCode = REQUEST_CODE_CAMERA;

    /**
     * Decoded cropped cover owned by this fragment. It is recycled before being replaced, in
     * resetPhoto and in onDestroy, each time after mImgCover's drawable has been cleared so the
     * view does not keep drawing a recycled bitmap.
     */
    Bitmap mCropPhoto = null;


    ImageView mImgPlay = null;


    /**
     * True while the preview plays; the play button and the photo button both clear it and call
     * stopProcessing.
     */
    boolean mPlayState = false;


    ProgressBar mPgbInfo = null;


    ImageView mShadow = null;


    ImageView mImgCover = null;


    private ImageView mBackImg = null;


    private ImageView mPostImg = null;


    private Dialog mAlertDialog = null;


    ScrollView mScView = null;


    private ImageView mImgScCover = null;


    private ImageView mImgMark = null;


    AtEditText mDescEt = null;


    /**
     * Cover view height before the first crop made the view square; resetPhoto puts this height
     * back.
     */
    int mCoverViewOldHeight;


    DbIMERelativeLayout mRootView;


    LinearLayout mLytWaterMark = null;

    ImageDownloader mHeadDl;


    private ImageView mImgAt = null;


    /**
     * Heights reported by the root layout's soft-input callbacks; onClick treats a difference of
     * more than 100 px as an open keyboard.
     */
    private int mTotalHeight = 0;


    private int mCurrentHeight = 0;


    TextView mDescLimitTv = null;


    ImageButton mCoverIb = null;


    ImageView mRenRenBtn = null;


    ImageView mWeiboBtn = null;


    private View mTitleBar = null;


    RelativeLayout mInfoBox = null;


    RelativeLayout mAddCoverPanel = null;


    /**
     * Set when a crop decodes and cleared by resetPhoto; passed to onSelectPhoto as canRemove and
     * read by the statistics code.
     */
    boolean mHasCover;


    /**
     * Share toggles. switchRenRenStatus and switchWeiboStatus force them back to false when the
     * account is not connected or its token has expired.
     */
    boolean mShareToFb = false;


    boolean mShareToTw = false;


    /**
     * When true, both share buttons are hidden and onPublish receives false share flags, whatever
     * the toggles hold.
     */
    private boolean mKeepPrivate = false;


    OwnFollowingModel mFriendModel = null;


    /**
     * Set on the first tap of the post button and not cleared anywhere in this class, so onPublish
     * is sent at most once per fragment instance.
     */
    private boolean isClick = false;


    /**
     * Preview length from getPcmDuration; the progress bar max is this value times 100, so that
     * percent values map onto it.
     */
    private int mPCMLength;


    /**
     * Path of the cropped cover handed to the host. Null or empty means no cover, and resetPhoto
     * sets it to the empty string.
     */
    private String mCropFileForUpload;


    /**
     * File the camera app writes to, passed to it as EXTRA_OUTPUT; handleCameraResult reads the
     * photo from this file, not from the result intent.
     */
    private String mPicTempFile;

    private AtItemManager mAtItemManager = null;


    /**
     * Rows of the at list: the first mRecentAtNum entries come from the recent-mentions cache and
     * the rest are the sorted followings. Code that rewrites the list holds its monitor.
     */
    private List<AtDisplayItem> mAtList = null;


    /**
     * The list that refreshPrefixIndice walks; initCachedAtItems and initFollowings set it to the
     * same instance as mAtList.
     */
    List<AtDisplayItem> mMatchedAtList = null;


    private LinearLayout mAtPanel = null;


    private ListView mAtListLv = null;


    /**
     * Rows picked from the at list during this session, kept without duplicates.
     */
    private ArrayList<AtDisplayItem> mAtItems = null;


    MatchedAtAdapter mAtListAdapter = null;


    private int mAtNum = 0;


    /**
     * Size of the recent block at the head of mAtList; initCachedAtItems replaces that block and
     * initFollowings keeps it.
     */
    private int mRecentAtNum = 0;


    private int mCursorPosAfterChange = 0;


    /**
     * Maps an initial letter to the index in mMatchedAtList of the first row with that letter;
     * refreshPrefixIndice rebuilds it.
     */
    private Map<Character, Integer> mPrefixIndexMap = null;


    private RelativeLayout mGuideViewRl = null;


    /**
     * Read from the arguments in onActivityCreated and again in initEditTextContent.
     */
    private AtItem mDefaultAtItem = null;


    /**
     * These two values are also the platform ids that authorizeSnsCallback routes.
     */
    private static final int SHARE_TYPE_FB = 1;


    private static final int SHARE_TYPE_TW = 2;


    /**
     * Normal colour of the length counter, loaded in onActivityCreated.
     */
    private int mDescLimitColor = 0;


    private SettingManager mSettingManager = null;


    /**
     * The @-token at the cursor after the latest edit, or null; onItemClick replaces exactly this
     * range.
     */
    private Keyword mKeyword = null;


    private InputMethodManager mIMManager = null;


    AuthorizeModel mAuthModel = null;


    private static final String SNS_CONNECT_NAME = "sns.connect";

    private static final String SNS_UPDATE_RR = "sns.updateToken_rr";

    private static final String SNS_UPDATE_WB = "sns.updateToken_wb";


    private static final int MSG_FKAG_GET_FOLLOWING_SUCCESS = 0;
    private static final int MSG_FLAG_GET_LOCAL_FRIEND = R.id.get_own_followings_from_local;


    ToastHelper mToasts = null;


    /**
     * Receives messages from the following model and the head image downloader while registered
     * between onStart and onStop, and runs the scroll and cover-panel tasks posted to it.
     */
    private Handler mHandler = new PublisherInfoHandler(this);


    AuthCallback mAuthorizeListener = new ShareAuthListener(this);

    Runnable r = new SelectPhotoCallback(this);


    /**
     * Example: 75 characters disables posting and shows "75/70" with only the first two characters
     * red, because the span covers just the digits of the count. Twelve characters shows "12/70"
     * in mDescLimitColor. Null text counts as 0.
     */
    private void checkDescLimit() {
        Editable e = mDescEt.getText();
        int length = 0;
        if (e != null) {
            length = e.length();
        }

        if (length > DESCRIPTION_LIMIT) {
            mPostImg.setEnabled(false);
            mPostImg.setImageResource(R.drawable.actionbar_ic_finish_disable);

            String lengthString = "" + length;
            int colorNumber = lengthString.length();
            SpannableString coloredString = new SpannableString(lengthString + "/" + DESCRIPTION_LIMIT);
            coloredString.setSpan(new ForegroundColorSpan(Color.RED),
                    0, colorNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mDescLimitTv.setText(coloredString);
        } else {
            mDescLimitTv.setTextColor(mDescLimitColor);

            mPostImg.setEnabled(true);
            mPostImg.setImageResource(R.drawable.topbar_btn_finish);

            mDescLimitTv.setText("" + length + "/" + DESCRIPTION_LIMIT);
        }
    }

    /**
     * Only the flag for the given type changes; unknown types are ignored, and the button images
     * are left to the caller.
     */
    private void disableShareSetting(int type) {
        switch (type) {
            case SHARE_TYPE_FB:
                mShareToFb = false;
                break;

            case SHARE_TYPE_TW:
                mShareToTw = false;
                break;

            default:
                break;
        }
    }


    /**
     * Only a dialog that is showing is dismissed and forgotten. It is called before a new dialog
     * is shown and when the view is destroyed, so that no dialog stays on screen.
     */
    private void dismissAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    private void enableShareSetting(int type) {
        switch (type) {
            case SHARE_TYPE_FB:
                mShareToFb = true;
                break;

            case SHARE_TYPE_TW:
                mShareToTw = true;
                break;

            default:
                break;
        }
    }

    private Bitmap getHeadImageFromCache(String userUrl) {
        Bitmap cachedRounded = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap("rounded_head_img", userUrl);

        return cachedRounded;
    }

    private List<AtDisplayItem> getMatchedUsers(CharSequence keyword) {
        List<AtDisplayItem> matchedItems = new ArrayList<AtDisplayItem>();

        // drop the highlight spans of the previous match
        synchronized (mAtList) {
            for (AtDisplayItem item : mAtList) {
                if (item != null && item.userName != null && item.userName.toString() != null) {
                    item.userName = new SpannableString(item.userName.toString());
                }
            }
        }

        if (!TextUtils.isEmpty(keyword) && keyword.toString().startsWith("@")) {

            String keyString = keyword.toString().toLowerCase().substring(1);
            int length = keyString.length();

            if (length > 0) {
                synchronized (mAtList) {
                    String keyRaw = keyString.toString();

                    for (AtDisplayItem displayItem : mAtList) {
                        if (displayItem.userName == null || displayItem.userName.toString() == null) {
                            continue;
                        }

                        String userName = displayItem.userName.toString().toLowerCase();
                        int position = userName.indexOf(keyRaw);
                        if (position == 0) {

                            if (!matchedItems.contains(displayItem)) {

                                matchedItems.add(displayItem);

                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
                                if (displayItem.userName.length() >= position + length) {
                                    displayItem.userName.setSpan(colorSpan, position, position + length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }

            } else {
                refreshPrefixIndice();
                synchronized (mAtList) {
                    matchedItems = mAtList;
                }

            }

        } else {
            refreshPrefixIndice();
            synchronized (mAtList) {
                matchedItems = mAtList;
            }

        }

        return matchedItems;
    }


    /**
     * The result intent is not read; the photo is in mPicTempFile, which selectPhotoFromCamera set
     * before starting the camera. The crop activity gets a circle crop at 1:1 and answers with
     * PHOTORESULT.
     */
    private void handleCameraResult(Intent data) {

        Intent intent = new Intent(getActivity(), ImageCropActivity.class);

        Bundle extras = new Bundle();
        extras.putString("circleCrop", "true");

        extras.putString("sourcePath", mPicTempFile);


        extras.putString("takenby", "camera");
        extras.putInt("aspectX", 1);
        extras.putInt("aspectY", 1);


        intent.setType("image/*");
        intent.putExtras(extras);
        startActivityForResult(intent, PHOTORESULT);

    }

    /**
     * data must be non-null. If it carries no extras, mCropFileForUpload keeps its previous value.
     * Success returns early; a missing path, a failed decode (which also calls resetPhoto) or an
     * exception all end in the failure toast.
     */
    final void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {

            mCropFileForUpload = extras.getString(KEY_CROP_PHOTO_PATH);
        }

        if (mCropFileForUpload != null) {
            try {

                // The view lets go of the old bitmap before the bitmap is recycled.
                mImgCover.setImageDrawable(null);

                if (mCropPhoto != null && !mCropPhoto.isRecycled()) {

                    mCropPhoto.recycle();
                    mCropPhoto = null;
                }

                mCropPhoto = BitmapUtils
                        .decodeBitmapFile(mCropFileForUpload);

                if (mCropPhoto != null) {
                    BitmapDrawable bmpDraw = new BitmapDrawable(mCropPhoto);

                    // Only the first crop records the height, so later crops do not store the
                    // already enlarged size.
                    if (mCoverViewOldHeight <= 0) {

                        mCoverViewOldHeight = mImgCover.getHeight();
                    }

                    WindowManager wm = (WindowManager) getActivity()
                            .getSystemService(Context.WINDOW_SERVICE);
                    // The smaller of the display's two sides is its width in either orientation;
                    // on a 1080 by 1920 screen the cover becomes 1080 by 1080.
                    int widthp = wm.getDefaultDisplay().getHeight();
                    int widthl = wm.getDefaultDisplay().getWidth();

                    int width = Math.min(widthp, widthl);

                    mImgCover.getLayoutParams().height = width;
                    mImgCover.getLayoutParams().width = width;

                    mImgCover.setImageDrawable(bmpDraw);
                    mCoverIb.setBackgroundResource(R.drawable.publisher_addphoto_transparent);
                    mImgMark.setVisibility(View.GONE);
                    mLytWaterMark.setVisibility(View.GONE);
                    mHasCover = true;
                    return;
                } else {
                    resetPhoto();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastHelper.getInstance(getActivity()).showTextResource(R.string.toast_choose_photo_failed,
                Toast.LENGTH_SHORT);
    }

    /**
     * A missing intent or URI returns without a toast, because LOGD writes nothing. Unlike the
     * camera path, the image reaches the crop activity as intent data and no sourcePath is set.
     */
    private void handleGalleryResult(Intent data) {
        if (data == null) {
            LOGD("[[handleGalleryImage]]>>>>>>>>>Could not get image from gallery.");
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            LOGD("[[handleGalleryImage]]>>>>>>>>>Could not get uri from gallery.");
            return;
        }

        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        Bundle extras = new Bundle();
        extras.putString("circleCrop", "true");

        extras.putString("takenby", "gallery");
        extras.putInt("aspectX", 1);
        extras.putInt("aspectY", 1);


        intent.setDataAndType(uri, "image/*");
        intent.putExtras(extras);
        startActivityForResult(intent, PHOTORESULT);
    }

    private void hideKeyboard() {
        mIMManager.hideSoftInputFromWindow(mDescEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * An empty cache leaves both the list and mRecentAtNum unchanged. Example: with mRecentAtNum
     * at 3, ten rows and four cached items, the first three rows are removed and the four new ones
     * go in front. The list then holds eleven rows and mRecentAtNum becomes 4.
     */
    private void initCachedAtItems() {
        List<AtItem> cachedItemList = mAtItemManager.getCachedAtItems();
        int length = cachedItemList.size();
        if (cachedItemList.size() > 0) {
            List<AtDisplayItem> atItems = new LinkedList<AtDisplayItem>();
            for (AtItem cachedItem : cachedItemList) {
                AtDisplayItem item = new AtDisplayItem(null, cachedItem.getHeadUrl(),
                        cachedItem.getUserId(), cachedItem.getUserName(), cachedItem.getGender());
                atItems.add(item);
            }

            synchronized (mAtList) {

                // replace the previous recent items at the head of the list
                int number = mAtList.size();
                for (int i = 0; i < mRecentAtNum && i < number; i++) {
                    mAtList.remove(0);
                }

                mAtList.addAll(0, atItems);
                mMatchedAtList = mAtList;
            }

            refreshPrefixIndice();

            mRecentAtNum = length;

            // The adapter must already exist, which is why onActivityCreated creates it before
            // calling this method.
            mAtListAdapter.notifyDataSetChanged();
        }
    }

    private void initEditTextContent(Bundle args) {

        if (args != null) {

            ArrayList<SelectedAtItem> atItems = args.getParcelableArrayList(ARG_KEY_SELECTED_AT_ITEMS);

            String content = getArguments().getString(ARG_KEY_DESCRIPTION);
            // Bundle.getInt gives 0 when the key is absent, so a missing position means the start
            // of the text.
            int lastEditPosition = args.getInt(ARG_KEY_LAST_CURSOR_POSITION);

            int contentLength = content == null ? 0 : content.length();

            if (atItems != null) {

                mDescEt.initSelectedAtItems(atItems, content);
            }

            mDefaultAtItem = (AtItem) getArguments().getParcelable(KEY_DEFAULT_AT_ITEM);
            setDefaultAtItem(mDefaultAtItem);

            LOGD("[[Last Cursor Position]]>>>>>>>>" + lastEditPosition);

            String directString = args.getString(ARG_KEY_DIRECT_INPUT_STRING);
            AtItem item = (AtItem) args.getParcelable(ARG_KEY_AT_ITEM);

            if (lastEditPosition >= 0 && lastEditPosition <= contentLength) {
                mDescEt.setSelection(lastEditPosition);
            }

            if (mDefaultAtItem != null) {
                lastEditPosition = mDefaultAtItem.getUserName().length() + 1;
                mDescEt.setSelection(lastEditPosition);
            }

            LogUtil.printDebugTag("lx", "@ text: " + mDescEt.getText().toString());
            if (lastEditPosition <= contentLength && lastEditPosition >= 0) {
                if (directString != null) {
                    mDescEt.insertText(directString, lastEditPosition);

                } else if (item != null) {

                    mDescEt.insertAtItem(item, lastEditPosition);
                    LogUtil.printDebugTag("lx", "after add user @ text: " + mDescEt.getText().toString());
                }
            }
        }

        checkDescLimit();
    }

    /**
     * A null or empty list changes nothing. The rows are sorted with AtItemNameComparator, which
     * refreshPrefixIndice relies on so that each initial letter forms one run.
     */
    final void initFollowings(List<FriendItem> friendList) {

        if (friendList != null && friendList.size() > 0) {
            List<AtDisplayItem> atItems = new LinkedList<AtDisplayItem>();
            for (FriendItem friend : friendList) {
                AtDisplayItem item = new AtDisplayItem(null,
                        friend.photoUrl, friend.userId, friend.nickname, friend.gender);
                atItems.add(item);
            }

            Collections.sort(atItems, new AtItemNameComparator());

            synchronized (mAtList) {

                // keep the recent items, replace everything after them
                int length = mAtList.size();
                // Each removal shifts the tail left, so removing at the fixed index mRecentAtNum
                // once per tail row empties the tail. Example: two recent rows and five old
                // followings, given six new followings, end as two plus six rows.
                for (int i = mRecentAtNum; i < length; i++) {
                    mAtList.remove(mRecentAtNum);
                }

                mAtList.addAll(mRecentAtNum, atItems);

                // While a keyword is active, the matched list is left as it is.
                if (mKeyword == null) {
                    mMatchedAtList = mAtList;
                }
            }

            refreshPrefixIndice();

            mAtListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * publisher_iv_cover is looked up twice, so mImgCover and mImgScCover are the same view and
     * its taps reach the publisher_iv_cover case in onClick.
     */
    private void initView(LayoutInflater inflater, ViewGroup view) {
        mTitleBar = (RelativeLayout) view.findViewById(R.id.publisher_title_bar);

        mBackImg = (ImageView) view.findViewById(R.id.publisher_left_btn);

        mBackImg.setOnClickListener(this);

        mPostImg = (ImageView) view.findViewById(R.id.publisher_right_btn);

        mPostImg.setOnClickListener(this);

        mInfoBox = (RelativeLayout) view.findViewById(R.id.publisher_info_box);

        mAddCoverPanel = (RelativeLayout) view.findViewById(R.id.publisher_additional_info_select_cover_panel);


        mImgCover = (ImageView) view.findViewById(R.id.publisher_iv_cover);

        mCoverIb = (ImageButton) view.findViewById(R.id.publisher_additional_info_bt_selectphoto);

        mCoverIb.setOnClickListener(this);


        mPgbInfo = (ProgressBar) view.findViewById(R.id.info_pgb);

        mPgbInfo.setVisibility(View.GONE);


        mShadow = (ImageView) view.findViewById(R.id.publisher_info_shadow);

        mImgPlay = (ImageView) view.findViewById(R.id.publisher_info_play_btn);

        mImgPlay.setOnClickListener(this);

        mScView = (ScrollView) view.findViewById(R.id.publisher_scroll);

        mImgScCover = (ImageView) view.findViewById(R.id.publisher_iv_cover);

        mImgScCover.setOnClickListener(this);


        mDescEt = (AtEditText) view.findViewById(R.id.publisher_additional_info_et_description);

        mDescLimitTv = (TextView) view.findViewById(R.id.publisher_additional_info_tv_desclimit);
        mDescLimitTv.setText("0/" + DESCRIPTION_LIMIT);

        mDescLimitTv.setFocusable(false);

        mImgAt = (ImageView) view.findViewById(R.id.publisher_at_button);
        mImgAt.setOnClickListener(this);


        mRenRenBtn = (ImageView) view.findViewById(R.id.publisher_additional_info_iv_renren);

        mRenRenBtn.setOnClickListener(this);

        mRenRenBtn.setFocusable(false);


        mWeiboBtn = (ImageView) view.findViewById(R.id.publisher_additional_info_iv_weibo);

        mWeiboBtn.setOnClickListener(this);

        mWeiboBtn.setFocusable(false);


        mAtPanel = (LinearLayout) view.findViewById(R.id.publisher_additional_info_at_panel);
        mAtListLv = (ListView) view.findViewById(R.id.publisher_additional_info_lv_atlist);

        mImgMark = (ImageView) view.findViewById(R.id.water_mark);
        mLytWaterMark = (LinearLayout) view.findViewById(R.id.water_mark_layout);


        mGuideViewRl = (RelativeLayout) view.findViewById(R.id.publisher_info_guide_view);

        // The guide overlay is shown, and takes taps, only when consumeFlag returns true for its
        // preference key.
        if (SettingManager.getInstance().consumeFlag(getString(R.string.pref_publish_info_guide_view))) {

            mGuideViewRl.setVisibility(View.VISIBLE);
            mGuideViewRl.setOnClickListener(this);
        }
    }

    private List<AtItem> parseAllAtItems(CharSequence content) {
        List<AtItem> items = new ArrayList<AtItem>();

        Pattern atPattern = Pattern.compile("@[A-Za-z0-9_.]{3,30}");
        Matcher matcher = atPattern.matcher(content);
        while (matcher.find()) {
            String matchedAtString = matcher.group();
            LOGD("[[parseAllAtItems]]===>Find: " + matchedAtString);

            if (matchedAtString != null && matchedAtString.length() > 2) {
                String userName = matchedAtString.substring(1);
                if (mAtList != null) {
                    synchronized (mAtList) {
                        if (mAtList.size() > 0 && userName != null) {
                            boolean found = false;

                            for (AtDisplayItem item : mAtList) {
                                if (item.userName == null) {
                                    continue;

                                }

                                if (userName.equals(item.userName.toString())) {
                                    items.add(new AtItem(item.userId, item.userName.toString()
                                            , item.headUrl, item.gender));
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                items.add(new AtItem(0L, userName, "", 0));
                            }
                        } else {
                            items.add(new AtItem(0L, userName, "", 0));
                        }
                    }

                } else {
                    items.add(new AtItem(0L, userName, "", 0));

                }
            }
        }

        return items;
    }

    private Keyword parseKeyword(CharSequence s) {

        int start = AtKeyworkTokenizer
                .findTokenStart(s, mDescEt.getSelectionStart());
        int end = AtKeyworkTokenizer
                .findTokenEnd(s, mDescEt.getSelectionStart());


        if (end - start >= 1 && start >= 0) {
            Keyword keyword = new Keyword();

            keyword.start = start;

            keyword.word = s.subSequence(start, end).toString();

            return keyword;
        }
        return null;
    }

    /**
     * Logs feed.publish at once and also returns the record, which the post button passes on to
     * onPublish.
     */
    private StatisticsData refToStatistics(boolean refFb, boolean refTw, int atNum) {
        StatisticsData data = new StatisticsData();
        data.identifier = "feed.publish";
        data.value = getPcmDuration();
        data.extra1 = "public";


        // Both targets give "3", only refTw gives "2", only refFb gives "1" and neither gives "0";
        // the post button passes false for both when the post is private.
        data.extra2 = refFb && refTw ? "3" : !refFb && refTw ? "2" : refFb && !refTw ? "1" : "0";
        data.extra3 = "" + atNum;

        // first digit: has description, second digit: cover source
        String temp = "";
        if (TextUtils.isEmpty(mDescEt.getText().toString()) && !mHasCover) {
            temp = "00";
        } else if (TextUtils.isEmpty(mDescEt.getText().toString()) && mHasCover && recentRequestCode == REQUEST_CODE_GALLERY) {
            temp = "01";
        } else if (TextUtils.isEmpty(mDescEt.getText().toString()) && mHasCover && recentRequestCode == REQUEST_CODE_CAMERA) {
            temp = "02";
        } else if (!TextUtils.isEmpty(mDescEt.getText().toString()) && !mHasCover) {
            temp = "10";
        } else if (!TextUtils.isEmpty(mDescEt.getText().toString()) && mHasCover && recentRequestCode == REQUEST_CODE_GALLERY) {
            temp = "11";
        } else if (!TextUtils.isEmpty(mDescEt.getText().toString()) && mHasCover && recentRequestCode == REQUEST_CODE_CAMERA) {
            temp = "12";
        }

        data.extra4 = temp;


        // The filter code comes from the base fragment.
        data.extra5 = getCurrentFilterCode() + "";


        StatisticsLogUtils.logActionInTime(getActivity().getApplicationContext(), data);

        return data;
    }

    /**
     * Used instead of feed statistics when the post started from a default mention.
     */
    private void refToTalkStatistics() {
        StatisticsData data = new StatisticsData();
        data.identifier = "talk.publish";
        data.sample = 1;
        data.value = getPcmDuration();
        StatisticsLogUtils.logAction(data);
    }

    /**
     * Rows in the recent block lose any section title. Example for the tail "alpha", "Apex",
     * "beta", "9x": "alpha" gets "A", "Apex" gets none, "beta" gets "B" and "9x" gets "#".
     */
    private void refreshPrefixIndice() {
        mPrefixIndexMap.clear();

        int length = mMatchedAtList.size();
        for (int i = 0; i < mRecentAtNum && i < length; i++) {
            AtDisplayItem item = mMatchedAtList.get(i);
            if (item != null) {
                item.title = null;
            }
        }

        // the first item of each initial letter gets that letter as its section title
        for (int i = mRecentAtNum; i < length; i++) {

            AtDisplayItem item = mMatchedAtList.get(i);

            if (!TextUtils.isEmpty(item.userName)) {
                char initialLetter = item.userName.toString().charAt(0);
                // ASCII 'a' to 'z' become upper case by subtracting 32; anything still outside 'A'
                // to 'Z', digits included, falls into '#'.
                if (initialLetter >= 97 && initialLetter <= 122) {
                    initialLetter -= 32;
                } else if (initialLetter < 65 || initialLetter > 90) {
                    initialLetter = '#';
                }

                if (!mPrefixIndexMap.containsKey(initialLetter)) {
                    item.title = "" + initialLetter;
                    mPrefixIndexMap.put(initialLetter, i);
                }
            }
        }
    }

    /**
     * Saved state wins for each flag. Without it, the stored preference is used only while the
     * account is connected and its token is valid; otherwise the flag is false and false is
     * written back to the preference.
     */
    private void restorePrivacySetting(Bundle savedInstanceState) {
        boolean connectRR = mSettingManager.isConnectRenren();
        boolean expiredRR = mSettingManager.isRenrenTokenExpired();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHARE_TO_FB)) {
            mShareToFb = savedInstanceState.getBoolean(KEY_SHARE_TO_FB);
        } else {
            if (connectRR && !expiredRR) {
                mShareToFb = mSettingManager.isRenrenShareWhenPublishing();

            } else {
                mShareToFb = false;
                mSettingManager.setRenrenShareWhenPublishing(mShareToFb);
            }
        }

        boolean connectWB = mSettingManager.isConnectWeibo();
        boolean expiredWB = mSettingManager.isWeiboTokenExpired();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHARE_TO_TW)) {
            mShareToTw = savedInstanceState.getBoolean(KEY_SHARE_TO_TW);
        } else {
            if (connectWB && !expiredWB) {
                mShareToTw = mSettingManager.isWidgetShareWeibo();

            } else {
                mShareToTw = false;
                mSettingManager.setWidgetShareWeibo(mShareToTw);
            }
        }
    }

    /**
     * Called only when publishing without a default mention, so toggles from a cancelled draft are
     * not stored.
     */
    private void saveFbSharePref() {
        mSettingManager.setRenrenShareWhenPublishing(mShareToFb);
    }

    private void saveTwSharePref() {
        mSettingManager.setWidgetShareWeibo(mShareToTw);
    }

    private void scrollDownScrollView() {
        if (mHandler != null) {
            mHandler.postDelayed(new ScrollDownSafe(this), 100);
        }
    }

    /**
     * The change is posted to mHandler instead of being made at once.
     */
    private void setCoverPanelVisibility(boolean visible) {

        mHandler.post(new CoverVisibilityUpdater(this, visible));

    }

    /**
     * Inserting a default mention also forces the post private.
     */
    private void setDefaultAtItem(AtItem defaultAtItem) {
        if (defaultAtItem != null) {

            mDescEt.insertAtItem(defaultAtItem, 0);
            mKeepPrivate = true;
            mAtNum = 1;
        }
    }

    /**
     * Resets the preview button and progress bar; called from onResume.
     */
    private void setDefaultPlayStatus() {
        mPlayState = false;
        mImgPlay.setImageResource(R.drawable.publisher_add_start);

        mPgbInfo.setProgress(0);
    }

    /**
     * Goes through runOnUiThread, so it can be called off the UI thread; does nothing once the
     * fragment is detached.
     */
    final void setShareOption(final int type, final boolean enable) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new ShareButtonUpdater(this, type, enable));
        }

    }

    /**
     * Any previous dialog is closed first. titleResId is handed to the positive button's listener
     * instead of being set on the builder, and the callers shown pass null as negativeRunnable.
     */
    private void showAlertDialog(int titleResId, int messageResId, int negativeBtnStringId,
                                 int positiveBtnStringId, Runnable negativeRunnable, Runnable positiveRunnable) {
        dismissAlertDialog();

        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(messageResId);

            builder.setNegativeButton(negativeBtnStringId, new RunOnClickListener(this, negativeRunnable));

            builder.setPositiveButton(positiveBtnStringId, new BindDialogClickListener(this, positiveRunnable, titleResId));
            mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    /**
     * ShowSoftInputTask runs after 100 ms on the Timer's own thread.
     */
    private void showKeyboard() {
        new Timer().schedule(new ShowSoftInputTask(this), 100);
    }

    /**
     * Call this after mKeepPrivate and both share flags are settled, since each switch may clear a
     * flag or open a bind dialog.
     */
    private void switchPrivacySetting() {

        switchRenRenStatus();


        switchWeiboStatus();
    }

    /**
     * A private post hides the button. Otherwise a flag that is on is kept only while the account
     * is connected with a valid token. If it is not, the flag is cleared and a dialog offers to
     * bind, running AuthorizeTask on yes.
     */
    private void switchRenRenStatus() {
        if (!mKeepPrivate) {
            mRenRenBtn.setVisibility(View.VISIBLE);
            if (mShareToFb) {


                LogUtil.printDebugTag("lx", "renren connect: " + mSettingManager.isConnectWeibo() +
                        "~~~~~ expired?: " + mSettingManager.isWeiboTokenExpired());

                if (mSettingManager.isConnectRenren() && !mSettingManager.isRenrenTokenExpired()) {

                    mRenRenBtn.setImageResource(R.drawable.publisher_info_renren_selected);
                    enableShareSetting(SHARE_TYPE_FB);

                } else {
                    mShareToFb = false;
                    mRenRenBtn.setImageResource(R.drawable.publisher_info_renren_normal);
                    LOGD("Facebook not binded, start to bind and update token");

                    showAlertDialog(R.string.publisher_connect_to_fb_title, R.string.widget_facebook_alert_message,
                            R.string.publisher_connect_no, R.string.publisher_connect_yes, null, new AuthorizeTask(this));

                }

            } else {
                mRenRenBtn.setImageResource(R.drawable.publisher_info_renren_normal);
                disableShareSetting(SHARE_TYPE_FB);

            }
        } else {
            mRenRenBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Works like switchRenRenStatus for mShareToTw, except that the yes button runs
     * ReauthorizeTask.
     */
    private void switchWeiboStatus() {
        if (!mKeepPrivate) {
            mWeiboBtn.setVisibility(View.VISIBLE);

            if (mShareToTw) {
                LogUtil.printDebugTag("lx", "weibo connect: " + mSettingManager.isConnectWeibo() +
                        "~~~~~ expired?: " + mSettingManager.isWeiboTokenExpired());

                if (mSettingManager.isConnectWeibo() && !mSettingManager.isWeiboTokenExpired()) {
                    mWeiboBtn.setImageResource(R.drawable.publisher_info_weibo_selected);
                    enableShareSetting(SHARE_TYPE_TW);

                } else {
                    mShareToTw = false;
                    mWeiboBtn.setImageResource(R.drawable.publisher_info_weibo_normal);
                    LOGD("Twitter not binded, start to bind and update token");

                    showAlertDialog(R.string.publisher_connect_to_tw_title,
                            R.string.widget_twitter_alert_message, R.string.publisher_connect_no,
                            R.string.publisher_connect_yes, null, new ReauthorizeTask(this));

                }
            } else {
                mWeiboBtn.setImageResource(R.drawable.publisher_info_weibo_normal);
                disableShareSetting(SHARE_TYPE_TW);

            }
        } else {
            mWeiboBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnChanged(View view, boolean checkState) {

    }

    /**
     * Each edit refreshes the mentions tracked by mDescEt, re-reads the @-token at the cursor into
     * mKeyword and updates the counter.
     */
    @Override
    public void afterTextChanged(Editable s) {

        s.length();


        mDescEt.refreshAtItems();

        mKeyword = parseKeyword(s);

        mCursorPosAfterChange = mDescEt.getSelectionEnd();

        checkDescLimit();
    }

    /**
     * platformId takes the SHARE_TYPE values; any other id is ignored.
     */
    public void authorizeSnsCallback(int platformId, int authorizeResult, Intent data) {

        switch (platformId) {
            case SHARE_TYPE_FB:
                mAuthModel.onRenrenResult(platformId, authorizeResult, data);
                break;
            case SHARE_TYPE_TW:
                mAuthModel.onWeiboResult(platformId, authorizeResult, data);
                break;
            default:
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * A visible guide overlay is closed and nothing else happens; otherwise the current draft goes
     * to the host with the share toggles as they are.
     */
    public void cancelPublish() {


        if (getActivity() != null) {

            if (mGuideViewRl.getVisibility() == View.VISIBLE) {
                mGuideViewRl.setVisibility(View.GONE);
            } else {

                ((OnPublishListener) getActivity()).onCancelPublish(mCropFileForUpload,
                        mDescEt.getText().toString(), mDescEt.getSelectedAtItems(),
                        mKeepPrivate, mShareToFb, mShareToTw);
            }
        }
    }


    public View getAnchorView() {
        return mCoverIb;
    }


    /**
     * Returns -1 when the text has no selection; otherwise the layout is used unguarded, so call
     * this only after the view has been laid out.
     */
    public int getCurrentCursorLine(EditText editText) {
        int selectionStart = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();
        if (selectionStart != -1) {
            return layout.getLineForOffset(selectionStart);
        }
        return -1;
    }


    /**
     * The value is the edit box height plus the title bar height and does not depend on where the
     * cursor is.
     */
    public int getCurrentCursorY(EditText editText) {
        return editText.getHeight() + mTitleBar.getHeight();
    }

    public void guideViewDisappear() {

    }


    /**
     * Returns true only when the at panel was open and has now been closed, which lets the back
     * button spend its tap on closing it.
     */
    public boolean hideAtListIfExists() {
        if (mAtPanel != null && mAtPanel.getVisibility() == View.VISIBLE) {

            mAtPanel.setVisibility(View.GONE);

            setCoverPanelVisibility(true);
            if (mHandler != null) {
                mHandler.post(new ScrollDownTask(this));
            }

            return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        mSettingManager = SettingManager.getInstance();

        if (getArguments() != null) {
            mDefaultAtItem = (AtItem) getArguments().getParcelable(KEY_DEFAULT_AT_ITEM);

            String initDes = getArguments().getString(
                    PublisherAdditionalInfoFragment.ARG_KEY_DESCRIPTION);
            if (!TextUtils.isEmpty(initDes)) {

                // The text is set before the watcher is added, so this initial text does not run
                // afterTextChanged.
                mDescEt.setText(initDes);
            }

            initEditTextContent(getArguments());

            mDescEt.addTextChangedListener(this);

            mDescEt.setOnFocusChangeListener(this);


            mCropFileForUpload = getArguments().getString(ARG_KEY_COVER_PATH);

            if (!TextUtils.isEmpty(mCropFileForUpload)) {

                mImgCover.setImageDrawable(null);

                if (mCropPhoto != null && !mCropPhoto.isRecycled()) {

                    mCropPhoto.recycle();
                }

                // The decoded bitmap is shown later by CoverImageUpdater, posted to the main
                // looper.
                mCropPhoto = BitmapUtils.decodeBitmapFile(mCropFileForUpload);
                if (mCropPhoto != null && getActivity() != null) {
                    Handler h = new Handler(getActivity().getMainLooper());
                    h.removeCallbacksAndMessages(null);
                    h.post(new CoverImageUpdater(this));
                }
            }
        }

        mFriendModel = PluginModule.getInstance(OwnFollowingModel.class);

        mAtItemManager = PluginModule.getInstance(AtItemManager.class);

        mHeadDl = ImageDownloader.getInstance(getActivity().getApplicationContext());

        LinearLayout headerLayout = (LinearLayout) View.inflate(getActivity(), R.layout.at_list_header,
                null
        );
        // The header takes position 0, which is why onItemClick reads rows through
        // getItemAtPosition instead of indexing the data.
        mAtListLv.addHeaderView(headerLayout);


        mAtListLv.setOnScrollListener(this);


        mAtListAdapter = new MatchedAtAdapter(this);

        mAtListLv.setAdapter(mAtListAdapter);

        mAtListLv.setOnItemClickListener(this);


        // Needs the adapter created above, because it calls notifyDataSetChanged.
        initCachedAtItems();

        setOnProcessProgressListener(this);


        mDescLimitColor = getActivity().getResources().getColor(R.color.publisher_desc_text_limit);


        mFriendModel.registerHandler(mHandler);


        mFriendModel.startGetFollowingsFromLocal();


        mAuthModel = new AuthorizeModel(getActivity(), mHandler);


        mToasts = ToastHelper.getInstance(getActivity());


        restorePrivacySetting(savedInstanceState);


        // The share flags are set twice. restorePrivacySetting applies saved state or preferences,
        // then this block applies saved state again or, without it, the arguments. Precedence is
        // saved state, then arguments, then preferences.
        Bundle args = getArguments();
        if (savedInstanceState != null) {


            if (savedInstanceState.containsKey(KEY_SHARE_TO_FB)) {
                mShareToFb = savedInstanceState.getBoolean(KEY_SHARE_TO_FB);

            }

            if (savedInstanceState.containsKey(KEY_SHARE_TO_TW)) {
                mShareToTw = savedInstanceState.getBoolean(KEY_SHARE_TO_TW);

            }

        } else if (args != null) {
            if (args.containsKey(ARG_KEY_SHARE_TO_FB)) {
                mShareToFb = args.getBoolean(ARG_KEY_SHARE_TO_FB);

            }


            if (args.containsKey(ARG_KEY_SHARE_TO_TW)) {
                mShareToTw = args.getBoolean(ARG_KEY_SHARE_TO_TW);

            }
        }

        // Runs last, once the privacy and share flags are settled.
        switchPrivacySetting();
    }

    /**
     * Only RESULT_OK runs the normal flow. Camera and gallery results go on to the crop activity,
     * and the crop result is handled 100 ms later through a new handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {


                case REQUEST_CODE_CAMERA:

                    LogUtil.printDebugTag("lx", "publisherAdditionalInfoFragment onActivityResult");

                    recentRequestCode = REQUEST_CODE_CAMERA;

                    handleCameraResult(data);

                    break;

                case REQUEST_CODE_GALLERY:

                    recentRequestCode = REQUEST_CODE_GALLERY;

                    handleGalleryResult(data);

                    break;

                case PHOTORESULT:

                    Handler handler = new Handler();
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new HandleCropResultTask(this, data), 100);

                    break;

                default:
                    break;
            }

        } else if (resultCode == 10000) {

            // back from the crop screen: pick again from the same source
            switch (recentRequestCode) {
                case REQUEST_CODE_CAMERA:

                    selectPhotoFromCamera();
                    break;

                case REQUEST_CODE_GALLERY:

                    selectPhotoFromGallery();
                    break;

                default:
                    break;
            }

        } else if (resultCode == 20000) {

            // Acts only when the cover came from the gallery: it shows the unsupported-format
            // toast and reopens the gallery.
            if (recentRequestCode == REQUEST_CODE_GALLERY) {
                ToastHelper.getInstance(getActivity()).showText(getString(R.string.photo_format_unsupported), Toast.LENGTH_SHORT);
                selectPhotoFromGallery();
            }

        } else if (resultCode == 30000) {

            // Shows the failure toast without reopening a picker.
            ToastHelper.getInstance(getActivity()).showTextResource(R.string.toast_choose_photo_failed,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The first back tap closes an open at list; only when none is open does the host get
            // the draft, with the share toggles as they are.
            case R.id.publisher_left_btn:

                hideKeyboard();

                if (!hideAtListIfExists()) {

                    ((OnPublishListener) getActivity()).onCancelPublish(mCropFileForUpload,
                            mDescEt.getText().toString(), mDescEt.getSelectedAtItems(),
                            mKeepPrivate, mShareToFb, mShareToTw);
                }
                break;

            case R.id.publisher_right_btn:

                if (!isClick) {

                    isClick = true;


                    hideKeyboard();

                    // A private post reports both share flags as false, while the toggles keep
                    // their state.
                    boolean reportToFb = mShareToFb;
                    if (mKeepPrivate) {
                        reportToFb = false;
                    }

                    boolean reportToTw = mShareToTw;
                    if (mKeepPrivate) {
                        reportToTw = false;
                    }


                    // Mentions are refreshed so the list handed on matches the final text.
                    mDescEt.refreshAtItems();

                    ArrayList<SelectedAtItem> finalAtItems = mDescEt.getSelectedAtItems();


                    // The host must be a PublisherActivity; its at items with a positive user id
                    // are saved as recent mentions.
                    List<AtItem> atEditItems = ((PublisherActivity) getActivity()).getAtItems();
                    if (atEditItems != null && atEditItems.size() > 0) {
                        for (AtItem atEditItem : atEditItems) {
                            if (atEditItem.getUserId() > 0) {
                                mAtItemManager.addAtItem(atEditItem);
                            }
                        }
                    }

                    StatisticsData data = null;


                    // Without a default mention, the share preferences are saved and feed
                    // statistics are logged. Otherwise only talk statistics are logged, and data
                    // stays null for onPublish.
                    if (mDefaultAtItem == null) {
                        saveFbSharePref();
                        saveTwSharePref();
                        data = refToStatistics(reportToFb, reportToTw, finalAtItems.size());
                    } else {
                        refToTalkStatistics();
                    }


                    // The cover is cached under its path twice, at full size and as a 72 by 72
                    // thumbnail; any failure is logged and publishing goes on.
                    if (!TextUtils.isEmpty(mCropFileForUpload) && mCropPhoto != null
                            && !mCropPhoto.isRecycled()) {
                        try {
                            Bitmap thumb = ThumbnailUtils.extractThumbnail(mCropPhoto, 72, 72);
                            if (thumb != null && !thumb.isRecycled()) {

                                Bitmap coverLarger = BitmapUtils.decodeRotated(new File(mCropFileForUpload), 0);
                                CacheManager.getCache(CacheType.TYPE_COVER)
                                        .putBitmap("larger_cover_img",
                                                mCropFileForUpload,
                                                coverLarger);
                                CacheManager.getCache(CacheType.TYPE_COVER)
                                        .putBitmap("thumbnail_cover_img",
                                                mCropFileForUpload,
                                                thumb);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            LogUtil.printError("lx", "publisherAdditionalInfoFragment okBtn click: " + e.getLocalizedMessage());
                        }
                    }

                    ((OnPublishListener) getActivity()).onPublish(mCropFileForUpload, finalAtItems,
                            mDescEt.getText().toString(), mKeepPrivate,
                            reportToFb, reportToTw, data);
                }
                break;

            case R.id.publisher_iv_cover:

                // Tapping the cover only closes the keyboard, and only when a cover is set and the
                // keyboard is open.
                if (mHasCover) {
                    if (mTotalHeight - mCurrentHeight > 100) {
                        hideKeyboard();
                    }
                }

                break;

            case R.id.publisher_at_button:
                hideKeyboard();

                Editable editText = mDescEt.getEditableText();

                ArrayList<SelectedAtItem> atItems = mDescEt
                        .getSelectedAtItems();

                // The selection end is sent as the cursor position, together with the rest of the
                // draft.
                int cur = mDescEt.getSelectionEnd();

                ((OnPublishListener) getActivity()).onAtFriend(
                        mCropFileForUpload, mDescEt.getText().toString(),
                        atItems, cur, mKeepPrivate, mShareToFb,
                        mShareToTw);


                StatisticsData data = new StatisticsData();
                data.identifier = "at.click";
                data.value = 1;
                data.extra1 = "feed";

                StatisticsLogUtils.logAction(data);
                break;

            case R.id.publisher_additional_info_iv_renren:

                // The flag is flipped first; switchRenRenStatus may then undo the flip and open a
                // bind dialog.
                mShareToFb = !mShareToFb;


                switchRenRenStatus();
                break;


            case R.id.publisher_additional_info_iv_weibo:
                mShareToTw = !mShareToTw;


                switchWeiboStatus();
                break;


            case R.id.publisher_info_play_btn:
                if (!mPlayState) {


                    mPlayState = true;
                    mImgPlay.setImageResource(R.drawable.publisher_add_stop);


                    // Stopping first makes every start begin at offset 0.
                    stopProcessing();

                    startProcessing(0);

                } else {

                    if (mPlayState) {
                        mPlayState = false;
                        mImgPlay.setImageResource(R.drawable.publisher_add_start);

                        mPgbInfo.setVisibility(View.GONE);
                        mShadow.setVisibility(View.VISIBLE);


                        stopProcessing();
                    }
                }
                break;


            case R.id.publisher_additional_info_bt_selectphoto:

                // Starting photo selection stops a running preview.
                if (mPlayState) {
                    mPlayState = false;
                    mImgPlay.setImageResource(R.drawable.publisher_add_start);


                    stopProcessing();
                }

                // a first tap while the keyboard is shown only closes it
                if (mTotalHeight - mCurrentHeight > 100) {

                    hideKeyboard();
                } else {
                    mPgbInfo.setVisibility(View.GONE);
                    mShadow.setVisibility(View.VISIBLE);
                    ((OnSelectPhotoListener) getActivity()).onSelectPhoto(mHasCover);
                }

                break;
            case R.id.publisher_info_guide_view:

                if (mGuideViewRl.getVisibility() == View.VISIBLE) {
                    mGuideViewRl.setVisibility(View.GONE);

                }
                break;

            default:
                break;
        }

    }

    /**
     * Releases the player and pauses the in-call mode before resetting the play state; the views
     * are reset through runOnUiThread.
     */
    @Override
    public void onComplete() {

        AudioPlayer.getInstance().release();

        pauseInCallModeManager();
        LOGD("[[onComplete]]>>>>>>>>");
        mPlayState = false;

        if (getActivity() != null) {
            getActivity().runOnUiThread(new ResetPlayStateUpdater(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The lists are allocated here because onActivityCreated uses them straight away;
        // initCachedAtItems synchronizes on mAtList, which must not be null.
        mAtList = new ArrayList<AtDisplayItem>();

        mAtItems = new ArrayList<AtDisplayItem>();

        mMatchedAtList = new ArrayList<AtDisplayItem>();

        mPrefixIndexMap = new LinkedHashMap<Character, Integer>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = (DbIMERelativeLayout) inflater.inflate(R.layout.publisher_additional_info_frag, container, false);

        mRootView.setSoftKeyboardStatusListener(this);

        initView(inflater, mRootView);

        mIMManager = (InputMethodManager) mDescEt.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);


        // mKeepPrivate comes from saved state if there is any, else from the ARG_KEY_KEEP_PRIVATE
        // argument, else from whether mDefaultAtItem is set at this point.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(KEY_SAVE_PHOTO_PATH)) {
                mPicTempFile = savedInstanceState.getString(KEY_SAVE_PHOTO_PATH);

            } else {

                mPicTempFile = null;
            }

            if (savedInstanceState.containsKey(KEY_SAVE_PRIVACY_STATE)) {
                mKeepPrivate = savedInstanceState.getBoolean(KEY_SAVE_PRIVACY_STATE);

            } else {
                mKeepPrivate = false;
            }

        } else {
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_KEY_KEEP_PRIVATE)) {
                mKeepPrivate = args.getBoolean(ARG_KEY_KEEP_PRIVATE);

            } else {
                mKeepPrivate = mDefaultAtItem != null;
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {


        // The drawable is cleared before the bitmap is recycled.
        mImgCover.setImageDrawable(null);

        if (mCropPhoto != null && !mCropPhoto.isRecycled()) {
            mCropPhoto.recycle();
        }

        if (mAuthModel != null) {

            mAuthModel.release();
        }

        super.onDestroy();
    }


    @Override
    public void onDestroyView() {

        // Closes a dialog that is still showing before the view goes.
        dismissAlertDialog();

        super.onDestroyView();
    }

    /**
     * Same reset as onComplete, whatever the error code.
     */
    @Override
    public void onError(int errorCode) {

        AudioPlayer.getInstance().release();

        pauseInCallModeManager();
        LOGD("[[onError]]>>>>>>>>");
        mPlayState = false;

        if (getActivity() != null) {
            getActivity().runOnUiThread(new ResetPlayStateUpdater(this));
        }
    }

    /**
     * Gaining focus shows the keyboard after a short delay; losing focus hides it with the view's
     * own window token.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard();
        } else {
            InputMethodManager manager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View view, int position, long id) {
        AtDisplayItem item = (AtDisplayItem) l.getItemAtPosition(position);
        if (mKeyword != null && item != null) {
            String strbuf = mDescEt.getText().toString();

            // replace the typed keyword with the chosen user name
            String before = strbuf.substring(0, mKeyword.start);
            if (before == null) {
                before = "";
            }

            String end = strbuf.substring(mKeyword.start + mKeyword.word.length(),
                    strbuf.length());
            if (end == null) {
                end = "";
            }

            String newUser = "@" + (item.userName == null ? "" : item.userName) + " ";
            String str = before + newUser + end;
            mDescEt.setText(str);

            mDescEt.setSelection(before.length() + newUser.toString().length());
        }
        if (item != null && !mAtItems.contains(item)) {
            mAtItems.add(item);
            mAtNum++;
        }

        // Brings the end of the form into view.
        if (mScView != null) {
            mScView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        // Leaving the screen stops the preview.
        stopProcessing();
        LOGD(">>>>>>>>>>>>>Pause");
    }

    @Override
    public void onProgress(int percent, byte[] raw, int length) {

        // The multiplication comes before the division to keep integer precision: with a max of
        // 3000 and 50 percent, 3000*50/100 gives 1500.
        mPgbInfo.setProgress(mPgbInfo.getMax() * percent / 100);

        if (getActivity() != null) {
            getActivity().runOnUiThread(new ProgressStateUpdater(this, percent));

        }

        // Each chunk of processed audio is played as it arrives.
        playSound(raw, 0, length);
    }

    /**
     * Hides the keyboard, puts the cursor at the end, recomputes the counter by the same rule as
     * checkDescLimit and resets the preview.
     */
    @Override
    public void onResume() {
        super.onResume();

        hideKeyboard();


        mDescEt.setSelection(mDescEt.length());

        LOGD(">>>>>>>>>>>>>Resume");

        int length = mDescEt.getText().length();

        if (length > DESCRIPTION_LIMIT) {
            mPostImg.setEnabled(false);
            mPostImg.setImageResource(R.drawable.actionbar_ic_finish_disable);

            String lengthString = "" + length;
            int colorNumber = lengthString.length();
            SpannableString coloredString = new SpannableString(lengthString + "/" + DESCRIPTION_LIMIT);
            coloredString.setSpan(new ForegroundColorSpan(Color.RED),
                    0, colorNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mDescLimitTv.setText(coloredString);
        } else {
            mDescLimitTv.setTextColor(mDescLimitColor);

            mPostImg.setEnabled(true);
            mPostImg.setImageResource(R.drawable.topbar_btn_finish);

            mDescLimitTv.setText("" + length + "/" + DESCRIPTION_LIMIT);
        }


        setDefaultPlayStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These entries are read back in onCreateView, restorePrivacySetting and
        // onActivityCreated.
        outState.putString(KEY_SAVE_PHOTO_PATH, mPicTempFile);


        outState.putBoolean(KEY_SAVE_PRIVACY_STATE, mKeepPrivate);

        outState.putBoolean(KEY_SHARE_TO_FB, mShareToFb);

        outState.putBoolean(KEY_SHARE_TO_TW, mShareToTw);
        LOGD("onSaveInstanceState ==> PublisherAdditionalFragment");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starting to drag the at list closes the keyboard.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mIMManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onSoftInputMethodHidden(int totalHeight, int currentHeight) {

        this.mTotalHeight = totalHeight;
        this.mCurrentHeight = currentHeight;
    }

    @Override
    public void onSoftInputMethodShown(int totalHeight, int currentHeight) {

        this.mTotalHeight = totalHeight;
        this.mCurrentHeight = currentHeight;
        // Opening the keyboard also schedules ScrollDownLater.
        mHandler.post(new ScrollDownLater(this));
    }

    @Override
    public void onStart() {
        super.onStart();


        // This registration is paired with the unregistering in onStop, and the local following
        // load restarts each time the fragment starts.
        mFriendModel.registerHandler(mHandler);


        mFriendModel.startGetFollowingsFromLocal();



        mHeadDl.registerSuccessHandler(mHandler);
    }

    @Override
    public void onStartProcessing() {

        AudioPlayer.getInstance().initTrack();

        resumeInCallModeManager();

        // The duration times 100 becomes the bar max, so that onProgress percentages map onto it.
        mPCMLength = getPcmDuration();
        mPgbInfo.setMax(mPCMLength * 100);
    }

    @Override
    public void onStop() {
        mHeadDl.unRegisterSuccessHandler(mHandler);
        mFriendModel.unRegisterHandler(mHandler);

        super.onStop();

        LOGD(">>>>>>>>>>>>>Stop");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mCursorPosAfterChange = start + count;
    }

    /**
     * Does nothing without a cover. Only the height is restored, and the path becomes "" rather
     * than null.
     */
    public void resetPhoto() {
        if (mHasCover) {
            mHasCover = false;

            mCropFileForUpload = "";

            mImgCover.setImageDrawable(null);
            mImgCover.getLayoutParams().height = mCoverViewOldHeight;
            mCoverIb.setBackgroundResource(R.drawable.publisher_addphoto_green);

            mImgMark.setVisibility(View.VISIBLE);
            mLytWaterMark.setVisibility(View.VISIBLE);


            if (mCropPhoto != null && !mCropPhoto.isRecycled()) {
                mCropPhoto.recycle();
                mCropPhoto = null;
            }
        }

    }

    /**
     * If ImageFileUtils cannot create a file, the camera is not launched and nothing is shown. The
     * path is stored before launch so that handleCameraResult and the saved state can find it.
     */
    public void selectPhotoFromCamera() {
        Intent mPhotoAddIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);


        File f = ImageFileUtils.createImageFile(getActivity());

        if (f != null) {

            mPicTempFile = f.getAbsolutePath();

            Uri uri = Uri.fromFile(f);
            mPhotoAddIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            startActivityForResult(mPhotoAddIntent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Picks from external images; the result comes back as REQUEST_CODE_GALLERY.
     */
    public void selectPhotoFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Callbacks the host must implement. onAtFriend and onCancelPublish get the toggles as they
     * are, while onPublish gets share flags already cleared for private posts; statisticsData is
     * null for posts that started from a default mention.
     */
    public interface OnPublishListener {

        public void onAtFriend(String photo, String content, ArrayList<SelectedAtItem> atItems, int cursorPos,
                               boolean keepPrivate, boolean reportToFb, boolean reportToTw);

        public void onCancelPublish(String photo, String content, ArrayList<SelectedAtItem> atItems,
                                    boolean keepPrivate, boolean reportToFb, boolean reportToTw);

        public void onPublish(String photo, ArrayList<SelectedAtItem> atUserList, String content,
                              boolean keepPrivate, boolean reportToFb, boolean reportToTw, StatisticsData statisticsData);
    }

    /**
     * canRemove carries mHasCover.
     */
    public interface OnSelectPhotoListener {

        public void onSelectPhoto(boolean canRemove);

    }

    /**
     * Locates the @-token that ends at the cursor.
     */
    public static class AtKeyworkTokenizer {

        /**
         * Returns the selection start stored on the text itself rather than cursorPos; this is -1
         * when the text holds no selection.
         */
        public static int findTokenEnd(CharSequence text, int cursorPos) {
            return Selection.getSelectionStart(text);
        }


        // walks back from the cursor over name characters to the '@' that starts the token
        public static int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            // A null text or a cursor past its end returns the cursor, which gives an empty token.
            // Example: "x @a_1" with the cursor at 6 walks back over '1', '_' and 'a' to i = 3,
            // and the '@' at 2 is returned.
            if (text == null || text.length() < cursor) {
                return cursor;
            }

            while (i > 0 && text.charAt(i - 1) != '@'
                    && isCharEffect(text.charAt(i - 1))) {
                i--;
            }

            if (i > 0 && text.charAt(i - 1) == '@') {
                return i - 1;
            }

            if (i != 0 && isCharEffect(text.charAt(i - 1))) {
                return i;
            }

            return cursor;
        }

        /**
         * Accepts ASCII letters, digits and underscore only.
         */
        private static boolean isCharEffect(char ch) {
            return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_';
        }

        public static CharSequence terminateToken(CharSequence text) {
            return "@" + text + " ";
        }
    }

    /**
     * start is the offset of the '@' and word includes the '@', so start plus word.length() is the
     * end of the token.
     */
    public static class Keyword {
        int start;
        String word = "";
    }
}
