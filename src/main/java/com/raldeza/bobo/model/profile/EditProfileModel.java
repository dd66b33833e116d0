package com.raldeza.bobo.model.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.BitmapUtils;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.HandlerBroadcaster;

/**
 * The model which handles any transactions between the client and server,
 * e.g. uploading, changing profile, checking name, etc.
 */
public class EditProfileModel extends PluginModule {
    /**
     * Log tag only; CheckNicknameTask logs under the same literal string.
     */
    private static final String TAG = "EditProfile";
    /**
     * Listener for profile change.
     */
    public static final int CHANGE_PROFILE = R.id.edit_profile_model;
    /**
     * Listener for upload file action.
     */
    public static final int UPLOAD_FILE = R.id.edit_profile_model1;
    /**
     * 获取用户编辑信息成功
     * 获取用户编辑信息失败
     */
    public static final int EDIT_PROFILE_GET_FROM_SERVER_SUCCESS = R.id.editprofile_got_from_server_success;
    public static final int EDIT_PROFILE_GET_FROM_SERVER_FAILED = R.id.editprofile_got_from_server_failed;
    public static final int USER_PROFILE = R.id.user_profile;
    public final static long USER_CHANGE_PHOTO = 2131165242L;
    Context mContext;
    
    /**
     * Every handler added through registerHandler receives what this broadcaster sends, including
     * the success broadcast from saveUserInfo.
     */
    private HandlerBroadcaster mChangeProfile = new HandlerBroadcaster(CHANGE_PROFILE);
    /**
     * These stay equal to the literal what values 0 and 1 that CheckNicknameTask sends and
     * EditProfileHandler switches on, so changing one side alone stops the name dialog.
     */
    private static final int HANDLER_WHAT_SUCEESS = 0;
    private static final int HANDLER_WHAT_FAILED = 1;
    /**
     * Built without a Looper, so it binds to the thread that constructs this model; that thread
     * needs a Looper, and messages from worker tasks are handled there.
     */
    Handler mHandler = new EditProfileHandler(this);

    protected EditProfileModel() {

    }

    @Override
    protected void init(Context context) {
        // Only the first context is kept. The application context is stored so no activity is held
        // by the model.
        if (null == mContext) {
            mContext = context.getApplicationContext();
        }

    }

    public void onDestroy() {
        // Drops every registered handler, so nothing receives later broadcasts.
        mChangeProfile.clearHandlers();
    }

    /**
     * Register a handler listening to the action,upload successfully or not,
     * profile change successfully or not
     * 
     * @param handler The handler need to register
     */
    public void registerHandler(Handler handler) {
        mChangeProfile.addHandler(handler);
    }

    /**
     * Remove the registered handler.
     * 
     * @param handler The handler need to remove
     */
    public void unRegisterHandler(Handler handler) {
        mChangeProfile.removeHandler(handler);
    }

    // common method
    /**
     * Check legal of user name
     * 
     * @param name Sample: nan123
     * @return True if user name are legal; false if user name are illegal.
     */
    
    private boolean checkNameIllegal(String name) {
        // Returns true for a legal name despite the method name. matches() needs the whole string
        // to fit, and the star lets an empty name pass; a null name throws.
        return name.matches("[0-9A-Za-z_.]*");// 包括数字 字母 _ .
    }

    /**
     * Show a dialog to notify user name update result.
     * 
     * @param text The notification text
     */
    public void showNameUpDialog(String text) {
        // The builder only has the application context, so the window is set to the system alert
        // type to show without an activity. This needs the overlay permission and a call on a
        // thread with a Looper.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(text).setPositiveButton(R.string.btn_ok, new DialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    // upload file
    /**
     * Upload the file of user head picture.
     * 
     * @param path The photo address in sdcard
     * @param name The nickname after update
     * @param gender The gender after update
     * @param description The description after update
     */
    public void startUpLoadFile(String path, String name, int gender, String description) {
        // Runs on the pool; once the upload answers, the task itself queues the profile change
        // with the new file id.
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new UploadFileTask(this, path, name, gender, description)));

    }

    // check nick name
    /**
     * Check whether the nickname legal
     * 
     * @param path The photo address in sdcard
     * @param name The nickname after update
     * @param gender The gender after update
     * @param description The description after update
     */

    public void startCheckNickName(String path, String name, int gender, String description) {
        LogUtil.printInfo("startCheckNickName");
        // CheckNicknameTask takes name before path, unlike this method's parameter order.
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new CheckNicknameTask(this, name, path, gender, description)));

    }

    /**
     * Update the head photo and save the user info, falling back to the
     * current nickname when the new one is empty.
     * 
     * @param path The head photo address in sdcard
     * @param name The nickname after update
     * @param gender The gender after update
     * @param description The description after update
     */
    public void updateCheckNickName(String path, String name, int gender, String description) {
        // name must not be null. An unchanged or non-empty name is used as given; only an empty
        // name shows the short-name dialog and falls back to the stored name.
        if (name.equals(SettingManager.getInstance().getUserName())) {
            updateHeadPhoto(path, name, gender, description);
            saveUserInfo(path, name, gender, description);
        } else if (!TextUtils.isEmpty(name) && name.length() >= 1) {
            LogUtil.printDebugTag(TAG, "接受到消息");
            updateHeadPhoto(path, name, gender, description);
            saveUserInfo(path, name, gender, description);
        } else {
            LogUtil.printDebugTag(TAG, "名字错误");
            showNameUpDialog(mContext.getString(R.string.name_short));
            // Photo, gender and description are still saved even though the name was rejected.
            updateHeadPhoto(path, SettingManager.getInstance().getUserName(), gender, description);
            saveUserInfo(path, SettingManager.getInstance().getUserName(), gender, description);
        }
    }

    /**
     * Call {@link #startUpLoadFile} to upload head photo and
     * {@link #startChangeProfile} to change nickname, gender and description
     * 
     * @param path The head photo address in sdcard(if the path is empty,
     *            indicate that user don't use custom head photo)
     * @param name The nickname after update
     * @param gender The gender after update
     * @param description The description after update
     */
    public void updateHeadPhoto(String path, String name, int gender, String description) {
        // Empty path or a path equal to the stored large head URL means no upload. Then the
        // profile is changed with file id 0, and only if name, gender or description differ.
        // description must not be null.
        if (!TextUtils.isEmpty(path)) {
            if (!path.equals(SettingManager.getInstance().getLargeHeadUrl())) {
                startUpLoadFile(path, name, gender, description);
            } else {
                if (!(name.equals(SettingManager.getInstance().getUserName())
                        && gender == SettingManager.getInstance().getUserGender()
                        && description.equals(SettingManager.getInstance().getUserDescription()))) {
                    startChangeProfile(name, 0, gender, description);
                }
            }
        } else {
            if (!(name.equals(SettingManager.getInstance().getUserName())
                    && gender == SettingManager.getInstance().getUserGender()
                    && description.equals(SettingManager.getInstance().getUserDescription()))) {
                startChangeProfile(name, 0, gender, description);
            }
        }
    }

    /**
     * Start a task to change profile
     * 
     * @param name The nickname after update
     * @param fileid The file id of uploaded photo,if 0 indicate user use
     *            default head
     * @param gender The gender after update
     * @param description The description after update
     */
    public void startChangeProfile(String name, long fileid, int gender, String description) {
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new ChangeProfileTask(this, name, fileid, gender, description)));

    }

    /**
     * Save the user info locally and call {@link #saveUserPhoto} to save head photo
     * 
     * @param path The head photo address
     * @param name The nickname after update
     * @param gender The gender after update
     * @param description The description after update
     */
    final void saveUserInfo(String path, String name, int gender, String description) {
        // Called right after the upload or change task is queued. The success broadcast below is
        // sent on every call.
        if (!name.equals(SettingManager.getInstance().getUserName())) {
            SettingManager.getInstance().setUserName(name);
        }
        SettingManager.getInstance().setUserGender(gender);
        SettingManager.getInstance().setUserDescription(description);
        if (!TextUtils.isEmpty(path)) {
            // This comparison must run before saveUserPhoto, which overwrites the stored large
            // head URL with path.
            if (!path.equals(SettingManager.getInstance().getLargeHeadUrl())) {
                saveUserPhoto(path);
            }
        }
        // 如果path为空，表示是现有头像，不需要重新保存数据

        mChangeProfile.broadcastArgs(EDIT_PROFILE_GET_FROM_SERVER_SUCCESS, -1, null);
    }

    /**
     * Decode the picture, put the original and the rounded one to cache
     * 
     * @param path The head photo address local
     */
    private void saveUserPhoto(String path) {
        final String previousHeadUrl = SettingManager.getInstance().getLargeHeadUrl();
        SettingManager.getInstance().setLargeHeadUrl(path);
        // Read back so both cache keys use exactly the value SettingManager stores.
        path = SettingManager.getInstance().getLargeHeadUrl();
        try {
            final Bitmap original = BitmapUtils.decodeBitmapFile(path);
            // Scaled to 200 by 200 from the original; the cache keeps the original itself.
            final Bitmap rounded = BitmapUtils.roundCornersScaled(original, 200, 200);
            if (null != rounded) {
                CacheManager.getCache(CacheType.TYPE_HEAD).putBitmap("rounded_head_img", path, rounded);
            }
            if (null != original) {
                CacheManager.getCache(CacheType.TYPE_HEAD).putBitmap("original_head_img", path, original);
            }
            // The current time marks a new head photo. This is only reached when decoding and
            // caching do not throw.
            SettingManager.getInstance().setUserPhotoId(System.currentTimeMillis()); // 更换头像

        } catch (Exception e) {
            // Errors are printed and the large head URL set above is put back to its previous value.
            e.printStackTrace();
            SettingManager.getInstance().setLargeHeadUrl(previousHeadUrl);
        }
    }
    
}
