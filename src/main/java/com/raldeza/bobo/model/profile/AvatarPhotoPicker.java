/*
 * Lets the user replace the picture in an ImageView by choosing a camera shot or a gallery image
 * from a popup menu anchored on that view, then cropping it square and circular in
 * ImageCropActivity. Camera and gallery results both lead to a crop request. The crop result path
 * is decoded and shown in the view, rounded and scaled to 200 by 200 in mode 0, or as decoded in
 * mode 1. The context must be an Activity, since every launch casts it. The host must forward
 * onActivityResult, onSaveInstanceState and onRestoreInstanceState so the camera's temp file path
 * survives recreation.
 */
package com.raldeza.bobo.model.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.BitmapUtils;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.imagecrop1.ImageFileUtils;
import com.raldeza.bobo.utils.imagecrop1.ImageCropActivity;
import com.raldeza.bobo.view.popupmenu.PopupAnchor;
import com.raldeza.bobo.view.popupmenu.PopupMenu;
import com.raldeza.bobo.view.popupmenu.PopupMenuItem;
import com.raldeza.bobo.view.popupmenu.PopupMenuItemStyle;
import com.raldeza.bobo.view.popupmenu.SoftKeyboardStatusListener;

import java.io.File;

/**
 * Also acts as the popup menu's item listener, registered at the end of initMenu.
 */
public class AvatarPhotoPicker implements SoftKeyboardStatusListener {
    /**
     * Decoded crop result, held only inside handleCropResult and recycled before that method
     * returns.
     */
    private Bitmap croppedBitmap = null;
    /**
     * Path reported by the crop screen; it is kept between calls, so a crop result without extras
     * reuses the previous path.
     */
    private String croppedPhotoPath;
    /**
     * File the camera writes into; it is set before the capture starts and read when the capture
     * result comes back, which may be after the activity was recreated.
     */
    private String tempPicPath;
    /**
     * 0 shows the crop as a rounded avatar; 1 shows it as a plain image and adds the
     * show-large-photo menu item.
     */
    private int displayMode = 0;

    private PopupMenu popupMenu;
    private ImageView imageView;

    public Context context;
    /**
     * Returned by getPhotoPath; it is copied from croppedPhotoPath on every crop result, even when
     * that is null.
     */
    private String lastPhotoPath;

    public AvatarPhotoPicker(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        // The menu is built here, so setDisplayMode can insert into it right after construction.
        initMenu();
    }

    /**
     * Sends the picked uri to a square, circular crop, whose result comes back as
     * AVATAR_OPTION_CROP.
     */
    private void handleGalleryResult(Intent data) {
        // A cancelled or empty pick returns here without starting a crop or showing a toast.
        if (data == null) {
            log("[[handleGalleryImage]]>>>>>>>>>Could not get image from gallery.");
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            log("[[handleGalleryImage]]>>>>>>>>>Could not get uri from gallery.");
            return;
        }
        Intent intent = new Intent((Activity) context, ImageCropActivity.class);
        Bundle bd = new Bundle();
        bd.putString("circleCrop", "true");
        bd.putString("takenby", "gallery");
        bd.putInt("aspectX", 1);//显示裁剪框的比例
        bd.putInt("aspectY", 1);
        intent.setDataAndType(uri, "image/*");
        intent.putExtras(bd);
        ((Activity) context).startActivityForResult(intent, AVATAR_OPTION_CROP);
    }

    private void log(String info) {
        if (!TextUtils.isEmpty(info))
            LogUtil.printDebugTag("PersonalPhotoChange", info);
    }

    /**
     * The result intent is not read, because the capture was told to write into tempPicPath; that
     * path goes to the crop screen as sourcePath instead.
     */
    private void handleCameraResult(Intent data) {
        log("[[handleCameraResult]] mPicTempFile = " + tempPicPath);
        Intent intent = new Intent((Activity) context,
                ImageCropActivity.class);
        Bundle bd = new Bundle();
        bd.putString("circleCrop", "true");
        bd.putString("sourcePath", tempPicPath);
        bd.putString("takenby", "camera");
        bd.putInt("aspectX", 1);//显示裁剪框的比例
        bd.putInt("aspectY", 1);
        intent.setType("image/*");
        intent.putExtras(bd);
        ((Activity) context).startActivityForResult(intent, AVATAR_OPTION_CROP);
    }

    private void handleCropResult(Intent data) {
        // Missing extras leave croppedPhotoPath at its earlier value.
        Bundle bundle = data.getExtras();
        if (bundle != null)
            croppedPhotoPath = bundle.getString("cropPhotoPath");
        lastPhotoPath = croppedPhotoPath;
        if (croppedPhotoPath != null) {
            croppedBitmap = BitmapUtils.decodeBitmapFile(croppedPhotoPath);

            if (croppedBitmap != null) {
                // 1: plain image mode, 0: avatar mode
                if (getDisplayMode() == 1) {
                    // Mode 1 decodes a second copy for the view, because croppedBitmap is recycled
                    // at the end of this method.
                    Bitmap photo = BitmapUtils.decodeBitmapFile(croppedPhotoPath);
                    imageView.setImageBitmap(photo);
                } else if (getDisplayMode() == 0) {
                    // Avatar mode shows the crop scaled to 200 by 200 with rounded corners.
                    imageView.setImageBitmap(BitmapUtils.roundCornersScaled(croppedBitmap, 200, 200));
                }
            }
        } else if (croppedPhotoPath==null || croppedBitmap==null){
            ToastHelper.getInstance(context).showTextResource(R.string.toast_choose_photo_failed, Toast.LENGTH_SHORT);
        }
        // Frees the decoded crop once the view has been given its own bitmap, and clears the field
        // so a later call starts fresh.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }

    private void initMenu() {

        // Get and initialize the pop-up panel.
        popupMenu = new PopupMenu(context, imageView, PopupAnchor.LOCATION);

        // Items appear in the order they are added: camera, then gallery, then cancel, each built
        // with its AVATAR_MENU id.
        popupMenu.addItem(
                new PopupMenuItem(
                        context,
                        AVATAR_MENU_CAMERA,
                        R.drawable.popup_menu_camera_icon,
                        context.getResources().getString(R.string.publish_popup_menu_select_camera),
                        PopupMenuItemStyle.STYLE_NORMAL));

        popupMenu.addItem(
                new PopupMenuItem(
                        context,
                        AVATAR_MENU_GALLERY,
                        R.drawable.popup_menu_photo_icon,
                        context.getResources().getString(R.string.publish_popup_menu_select_gallery),
                        PopupMenuItemStyle.STYLE_NORMAL));

        popupMenu.addItem(
                new PopupMenuItem(
                        context,
                        AVATAR_MENU_CANCEL,
                        R.drawable.popup_menu_cancel_icon,
                        context.getResources().getString(R.string.publish_popup_menu_select_cancel),
                        PopupMenuItemStyle.STYLE_CANCEL));

        // Set the pop-up panel ClickListener
        popupMenu.setItemSelectedListener(this);
    }

    public void show() {
        popupMenu.show();
    }

    public void setDisplayMode(int type) {
        this.displayMode = type;
        // Each call with type 1 inserts one more show-large-photo item at the top of the menu.
        if (getDisplayMode() == 1) {
            popupMenu.addItemAt(
                    new PopupMenuItem(
                            context,
                            AVATAR_MENU_SHOW_LARGE_PHOTO,
                            R.drawable.popup_menu_camera_icon,
                            context.getResources().getString(R.string.publish_popup_menu_show_large_photo),
                            PopupMenuItemStyle.STYLE_NORMAL), 0);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // currentResource records the last request that returned OK, so after a camera or gallery
        // result it names the source feeding the crop screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AVATAR_OPTION_CAMERA) {
                currentResource = requestCode;
                handleCameraResult(data);
            } else if (requestCode == AVATAR_OPTION_GALLERY) {
                currentResource = requestCode;
                handleGalleryResult(data);
            } else if (requestCode == AVATAR_OPTION_CROP) {
                currentResource = requestCode;
                handleCropResult(data);
            }
        } else if (resultCode == 10000) {
            // the crop screen asks for another photo from the same source
            switch (currentResource) {
                case AVATAR_OPTION_CAMERA:
                    takePhotoWithCamera();
                    break;
                case AVATAR_OPTION_GALLERY:
                    pickFromGallery();
                    break;
            }
        } else if (resultCode == 20000) {
            // Code 20000 only reopens the gallery; when the source was the camera it is ignored.
            if (currentResource == AVATAR_OPTION_GALLERY) {
                ToastHelper.getInstance(context).showTextResource(R.string.photo_format_unsupported,
                        Toast.LENGTH_SHORT);
                pickFromGallery();
            }
        } else if (resultCode == 30000) {
            ToastHelper.getInstance(context).showTextResource(R.string.toast_choose_photo_failed, Toast.LENGTH_SHORT);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the temp camera path is saved, because a capture result needs it after the activity
        // is recreated.
        outState.putString("sourcepath", tempPicPath);
    }

    @Override
    public void onItemSelected(PopupMenuItem item) {

        // Items are matched on getIconRes against the AVATAR_MENU ids passed as each item's second
        // constructor argument.
        switch (item.getIconRes()) {
            case AVATAR_MENU_SHOW_LARGE_PHOTO:
                if (!TextUtils.isEmpty(getPhotoPath())) {

                }
                break;
            case AVATAR_MENU_CAMERA:
                takePhotoWithCamera();
                break;

            case AVATAR_MENU_GALLERY:
                pickFromGallery();
                break;

            case AVATAR_MENU_CANCEL:
                popupMenu.hide();
                break;
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Without the key, the path is reset to null.
        if (savedInstanceState.containsKey("sourcepath")) {
            tempPicPath = savedInstanceState.getString("sourcepath");
        } else {
            tempPicPath = null;
        }
    }

    public boolean isMenuShowing() {
        return popupMenu.isShowing();
    }

    public void dismissMenu() {
        // Does nothing when no menu is open.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismissImmediately();
        }
    }

    /**
     * Menu ids 999 to 1002, one apart in the order they are declared.
     */
    private static final int AVATAR_MENU_SHOW_LARGE_PHOTO = 999;
    private static final int AVATAR_MENU_CAMERA = AVATAR_MENU_SHOW_LARGE_PHOTO + 1;
    private static final int AVATAR_MENU_GALLERY = AVATAR_MENU_CAMERA + 1;
    private static final int AVATAR_MENU_CANCEL = AVATAR_MENU_GALLERY + 1;
    /**
     * Request codes for startActivityForResult, checked in onActivityResult.
     */
    private static final int AVATAR_OPTION_CAMERA = 7;
    private static final int AVATAR_OPTION_GALLERY = 8;
    private static final int AVATAR_OPTION_CROP = 9;
    /**
     * Last request code that returned RESULT_OK; it is 0 until the first one.
     */
    private int currentResource;

    public void pickFromGallery() {
        // Picks from the external images store; the chosen uri comes back as the data of an
        // AVATAR_OPTION_GALLERY result.
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                null);
        pickIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(pickIntent, AVATAR_OPTION_GALLERY);

    }

    public void takePhotoWithCamera() {
        log("[[selectPhotoFromCamera]]>>>>>>>>>>");
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        File file = null;
        // If no image file can be created, the camera is not started and the user gets no message.
        if ((file = ImageFileUtils.createImageFile(context)) != null) {
            tempPicPath = file.getAbsolutePath();
            log("[[selectCameraResult]]&&&& mPicTempFile = " + tempPicPath);
            // With EXTRA_OUTPUT the camera saves the full image into the file instead of returning
            // it in the result intent.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));

            ((Activity) context).startActivityForResult(intentFromCapture, AVATAR_OPTION_CAMERA);
        }
    }

    public String getPhotoPath() {
        return lastPhotoPath;
    }
    public int getDisplayMode() {
        return displayMode;
    }

}
