package com.raldeza.bobo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.plugin.common.utils.image.ImageDownloader;
import com.plugin.common.utils.image.ImageFetchRequest;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.feed_detail.FeedDetailHelper;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.TipsDialog;

import utils.common.ViewMapUtil;

/**
 * Share a feed to Renren (type 1) or Weibo (type 2) with a text of at most 140 characters.
 */
public class FeedShareActivity extends BaseActivity implements View.OnClickListener {

    Feed feed;

    int snsType;

    boolean useSmallImage;

    ImageView imageView;

    TextView textCountView;

    ShareViewHolder viewHolder = new ShareViewHolder();

    Handler handler = new ShareResponseHandler(this);

    Handler imageHandler = new ShareImageDownloadHandler(this);

    TipsDialog tipsDialog;

    SettingManager settings;

    AuthorizeModel shareController;

    AuthCallback shareData = new ShareBindListener(this);

    FeedDetailHelper helper;

    public static void start(Activity activity, Feed feed, int snsType) {
        Intent intent = new Intent(activity, FeedShareActivity.class);
        intent.putExtra("feed_object", feed);
        intent.putExtra("sns_type", snsType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_share_activity);
        ViewMapUtil.viewMapping(viewHolder, getWindow());
        imageView = viewHolder.imageView;
        textCountView = viewHolder.textCountView;

        feed = (Feed) getIntent().getParcelableExtra("feed_object");
        snsType = getIntent().getIntExtra("sns_type", 1);
        settings = SettingManager.getInstance();
        tipsDialog = TipsDialog.getInstance();
        shareController = new AuthorizeModel(this, null);
        getSupportActionBar().setTitle(snsType == 1 ? R.string.feed_detail_popup_menu_share_to_rr
                : R.string.feed_detail_popup_menu_share_to_wb);

        viewHolder.contentEditText.addTextChangedListener(new ShareTextCountWatcher(this));
        if (feed != null && !TextUtils.isEmpty(feed.description)) {
            viewHolder.contentEditText.setText(feed.description);
        } else {
            textCountView.setText("0/140");
        }
        findViewById(R.id.publisher_submit).setOnClickListener(this);

        helper = new FeedDetailHelper(getApplicationContext(), feed == null ? 0 : feed.feedId);
        helper.attachHandler(handler);

        useSmallImage = getResources().getDisplayMetrics().widthPixels <= 480;
        String url = feed == null ? null : (useSmallImage ? feed.smallImageUrl : feed.largeImageUrl);
        imageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            Bitmap cover = CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", url);
            if (cover != null && !cover.isRecycled()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(cover);
            } else {
                ImageDownloader.getInstance(getApplicationContext()).registerSuccessHandler(imageHandler);
                ImageDownloader.getInstance(getApplicationContext()).postRequest(
                        new ImageFetchRequest(CacheType.TYPE_COVER, url, "larger_cover_img"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        String content = viewHolder.contentEditText.getText().toString();
        if (feed == null || content.length() > 140) {
            return;
        }
        tipsDialog.show(this, getString(R.string.share_to_sns_sending));
        helper.shareToSns(feed.userId, content, snsType);
    }

    final void showTwoButtonDialog(int tipsId, String message, int positiveButtonId,
            Runnable positiveListener, int negativeButtonId, Runnable negativeListener) {
        new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(negativeButtonId, new ShareDialogCancelListener(this, negativeListener))
                .setPositiveButton(positiveButtonId, new ShareDialogConfirmListener(this, positiveListener))
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            shareController.onRenrenResult(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            shareController.onWeiboResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.detachHandler(handler);
        ImageDownloader.getInstance(getApplicationContext()).unRegisterSuccessHandler(imageHandler);
        handler.removeCallbacksAndMessages(null);
        shareController.release();
    }
}
