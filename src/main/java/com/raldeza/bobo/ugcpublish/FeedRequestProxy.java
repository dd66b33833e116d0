/*
 * Uploads one queued sound feed to the server in stages, then shares it. submit uses the item's
 * priority as a stage marker: 1 means the mp3 still needs ID3 tags, 2 means the tagged sound is
 * ready to send, 3 means the sound id is stored and the cover comes next, and 4 means both ids are
 * known and the feed itself can be posted. After each step the item is handed to the manager
 * through onItemUploaded, and a later call with the same item skips the stages already done. On
 * success the server's feed id becomes the item's scheduled time, and sharing runs on a pool
 * thread through ShareTaskRunnable.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedPublishBuilder;
import com.raldeza.bobo.api.feed.FeedPublishRequest;
import com.raldeza.bobo.api.feed.FeedPublishResponse;
import com.raldeza.bobo.api.sns.SNSShareRequestBuilder;
import com.raldeza.bobo.api.sns.SNSShareResponse;
import com.raldeza.bobo.api.sns.SnsProvider;
import com.raldeza.bobo.recorder.effect.Effect;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.calriren.encode.MP3StreamEncoder;

import java.io.File;

class FeedRequestProxy extends UgcRequestProxy {

    private Context context = null;

    public FeedRequestProxy(Context context) {
        this.context = context;
    }

    private void logDebug(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.printDebugTag("FeedRequestProxy", msg);
        }
    }

    /**
     * Uploads the sound file and returns the server's sound id; submit treats a value of 0 or less
     * as failure.
     */
    private long log(String filePath) {
        logDebug("[[uploadSound]]>>>>>>" + filePath);
        return uploadSound(context, filePath, 0);
    }

    /**
     * Returns null when the request throws a NetworkException, and submit handles that like a
     * rejected post.
     */
    private FeedPublishResponse sendFeedRequest(FeedPublishRequest request) {
        FeedPublishResponse response = null;
        try {
            response = InternetClient.execute(context, request);
        } catch (NetworkException e) {
            logDebug("Error Code: " + e.getErrorCode() + " Message: " + e.getMessage());
        }
        return response;
    }

    /**
     * Does nothing when no share target was chosen; otherwise runs the share on the shared pool,
     * off the calling thread.
     */
    private void shareInBackground(FeedPublishItem item, int shareType) {
        if (shareType != 0) {
            CustomThreadPool.getInstance().execute(new CancellableRunnable(new ShareTaskRunnable(this, item, shareType))); // Send job to pool
        }
    }

    /**
     * Uploads the cover image; submit treats a returned id of 0 or less as failure.
     */
    private long uploadCover(String coverPath) {
        logDebug("[[uploadCover]]>>>>>>" + coverPath);
        return uploadPhoto(context, coverPath, 1);
    }

    // Should not be called from UI thread
    final void shareToSns(FeedPublishItem item, int shareType) {
        // Shares the published feed, identified by its scheduled time, for the current user with
        // the chosen share-type bits. For each enabled target, a result code of 102 marks that
        // account's token as expired and turns off its automatic sharing. Network failures are
        // logged and dropped, so sharing never changes the publish result.
        if (item != null) {
            SNSShareRequestBuilder builder = new SNSShareRequestBuilder(item.getScheduledTime(), SettingManager
                    .getInstance().getUserId(), item.getDescriptionOrEmpty(), shareType,
                    1);
            try {
                SNSShareResponse resp = InternetClient.execute(context, builder.getRequest());
                if (resp != null) {
                    if (item.isFbShareEnabled()) {
                        int result = resp.getResultCode(SnsProvider.TYPE_RENREN);
                        logDebug("[[Facebook result]]--------------------> " + result);

                        if (result == 102) {
                            SettingManager.getInstance().setRenrenTokenExpired(true);
                            SettingManager.getInstance().setRenrenShareWhenPublishing(false);
                        }
                    }

                    if (item.isTwShareEnabled()) {
                        int result = resp.getResultCode(SnsProvider.TYPE_WEIBO);
                        logDebug("[[Twitter result]]--------------------> " + result);

                        if (result == 102) {
                            SettingManager.getInstance().setWeiboTokenExpired(true);
                            SettingManager.getInstance().setWidgetShareWeibo(false);
                        }
                    }
                }
            } catch (NetworkException e) {
                logDebug("[[Share To " + shareType + " Failed]]>>>>>>> " +
                        "Error Message: " + e.getMessage());
            }
        }
    }

    /**
     * Throws with code -1 for an item that is not a FeedPublishItem. Returns true once the feed is
     * posted, or at once for a publicly visible item, which is not uploaded here but reported as
     * deleted with scheduled time -1. A missing mp3, a failed sound or cover upload, or a rejected
     * post returns false after telling the manager which case occurred.
     */
    @Override
    boolean submit(UgcPublishManager manager, UgcItem item) throws UgcRequestException {
        if (!(item instanceof FeedPublishItem)) {
            throw new UgcRequestException(-1, "A FeedPublishItem instance needed here.");
        }

        boolean success = false;

        // Post the sound feed two parts: audio and image
        FeedPublishItem feedItem = (FeedPublishItem)item;
        if (feedItem.isPublicVisible()) {
            feedItem.setScheduledTime(-1L);
            manager.onItemDeleted(feedItem, null);
            success = true;
        } else {
            // Do uploading
            long tempSound;
            long tempCover;

            manager.onItemUploaded(feedItem);
            // Send the sound
            if (feedItem.getPriority() == 1 || feedItem.getPriority() == 2) {
                if (TextUtils.isEmpty(feedItem.getMp3FilePath()) || !new File(feedItem.getMp3FilePath()).exists()) {
                    manager.onMp3FileLost(feedItem);
                    return success;
                }

                // Add Id3 Tags to Mp3 Files
                if (feedItem.getPriority() == 1) {
                    final String originMp3FilePath = feedItem.getMp3FilePath();

                    final String coverPath = item.getCoverPath();

                    byte[] coverBuffer = null;
                    if (!TextUtils.isEmpty(coverPath)) {
                        coverBuffer = MP3StreamEncoder.loadScaledJpeg(coverPath, 200, 200);
                    }

                    String title = item.getDescription();
                    if (TextUtils.isEmpty(title)) {
                        title = "Calriren. Be Heard.";
                    }
                    if (title.length() > 30) {
                        title = title.substring(0, 30);
                    }

                    String artist = SettingManager.getInstance().getUserName();
                    String album = "Calriren";
                    String mime = "image/jpeg";

                    String encodedFilePath = MP3StreamEncoder.tagFile(context, originMp3FilePath, title, artist, album, coverBuffer, mime);

                    // A tagged file replaces the original only if it exists; the original is then
                    // deleted and the item moves to stage 2. If tagging fails, the untagged file
                    // is uploaded as it is.
                    if (encodedFilePath != null && (new File(encodedFilePath)).exists()) {
                        feedItem.setMp3FilePath(encodedFilePath);
                        feedItem.setPriority(2);

                        File f = new File(originMp3FilePath);
                        f.delete();

                        manager.onItemUploaded(feedItem);
                        logDebug("Finished Adding Id3 Tags ---> ");
                    } else {
                        logDebug("Failed Adding Id3 Tags ---> ");
                    }
                }

                // The returned sound id is kept in the item's pcm length field and the stage set
                // to 3, so a retry reuses the id instead of uploading the sound again.
                tempSound = log(feedItem.getMp3FilePath());
                if (tempSound <= 0) {
                    manager.onItemBlocked(feedItem);
                    return success;
                }

                feedItem.setPcmLength(tempSound);
                feedItem.setPriority(3);
                manager.onItemUploaded(feedItem);
            } else {
                // Past stage 2 the sound has already been uploaded, so its stored id is reused.
                tempSound = feedItem.getPcmLength();
            }

            // Send the cover
            if (!TextUtils.isEmpty(feedItem.getCoverPathOrEmpty()) && new File(feedItem.getCoverPathOrEmpty()).exists()) {
                // Only stage 3 still needs the cover uploaded; at stage 4 the stored cover id is
                // reused.
                if (feedItem.getPriority() == 3) {
                    tempCover = uploadCover(feedItem.getCoverPathOrEmpty());
                    if (tempCover <= 0) {
                        manager.onItemBlocked(feedItem);
                        return success;
                    }

                    // The cover id is kept in the item's duration field.
                    feedItem.setDurationMs(tempCover);
                    feedItem.setPriority(4);
                    manager.onItemUploaded(feedItem);
                } else {
                    tempCover = feedItem.getDurationMs();
                    logDebug("[[The cover has been uploaded]]>>>>>>>>" + tempCover);
                }
            } else {
                // Without a cover file the stage jumps to 4, and whatever cover id the item
                // already holds is sent.
                feedItem.setPriority(4);
                tempCover = feedItem.getDurationMs();
                logDebug("[[No cover to upload]]>>>>>>>>");
            }

            manager.onItemUploaded(feedItem);

            int shareType = 0;

            // Build a FeedPublishRequest and send
            final String atItems = feedItem.getAtItemsJson();
            final boolean isPrivate = feedItem.isUploaded();
            // Share bits 1 and 2 are collected only for non-private feeds, so private posts are
            // never shared.
            if (!isPrivate) {
                if (feedItem.isFbShareEnabled()) {
                    shareType += 1;
                }

                if (feedItem.isTwShareEnabled()) {
                    shareType += 2;
                }
            }

            FeedPublishBuilder builder = new FeedPublishBuilder(
                    tempCover,
                    feedItem.getDescriptionOrEmpty(),
                    0,
                    atItems,
                    tempSound,
                    (int)feedItem.getMp3Size2(),
                    isPrivate,
                    feedItem.getExtraInfo(),
                    feedItem.getCreateTime()
            );

            if (this.context != null) {
                if (feedItem.getEffectCategory() != null) {
                    logDebug("=========>Add Filter Type of Category: " + feedItem.getEffectCategory());
                }

                // With one effect or none loaded, the list is filled first so that the category
                // lookup below can find a filter code.
                if (EffectManager.getInstance(this.context).getEffectList().size() <= 1) {
                    AppUtil.loadSoundEffects(context);
                }

                Effect feedEffect = EffectManager.getInstance(this.context).getEffect(feedItem.getEffectCategory());

                if (feedEffect != null) {
                    builder.setFilterType(feedEffect.getStatFilterCode());
                }
            }

            FeedPublishResponse resp = sendFeedRequest(builder.getRequest());
            // A positive feed id means success. It is stored as the scheduled time and the stage
            // returns to 1, and sharing starts only now, once the feed exists.
            if (resp != null && resp.feedId > 0) {
                feedItem.setScheduledTime(resp.feedId);
                feedItem.setPriority(1);

                manager.onItemDeleted(feedItem, null);
                shareInBackground(feedItem, shareType);
                success = true;
            } else {
                // -4 marks forbidden words. The retry count of 3 is one that discardIfExhausted in
                // FeedPublishProxy treats as spent (3 + 1 >= 3), and the -4 time selects its
                // forbidden-word notice.
                if (resp != null && resp.feedId == -4) {
                    feedItem.setScheduledTime(-4);
                    feedItem.setRetryCount(3);
                }

                manager.onItemRejected(item);
                success = false;
            }
        }

        return success;
    }
}
