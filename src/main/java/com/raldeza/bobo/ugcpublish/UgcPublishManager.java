/*
 * Keeps one shared manager over two publishers, FeedPublishProxy as type 1 and
 * FeedCommentPublishProxy as type 2, and sorts their items into a queue still to encode and a
 * queue encoded and ready to upload. Most queue reads first call reloadQueues, which rebuilds both
 * queues and the id-to-type map from the publishers' lists. The service's onItem callbacks swap
 * the passed object into the queues, adjust membership and forward a numeric state to the
 * publisher that owns the item's type. It also starts and stops UgcPublishService and flattens
 * post text, keeping friend ranges aligned with the result.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.core.RequestResult;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.utils.NotifySoundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class UgcPublishManager implements UploadController {
	/**
	 * 是否正在上传
	 */
	public AtomicBoolean uploadingFlag = new AtomicBoolean(false);

    /**
     * Created eagerly; context and publishers stay null until getInstance first gets a non-null
     * context.
     */
    private static UgcPublishManager instance = new UgcPublishManager();

    /**
     * 全局上下文
     */
    private Context context = null;

    /**
     * 不同类型的发布代理
     */
    private Map<Integer, UgcPublisher> publishers = null;

    /**
     * Guards ugcTypes and both queues; removeItem expects its callers to hold it.
     */
    private Object lock = new Object();

    /**
     * Item id to publisher type, rebuilt by reloadQueues; it routes notifyPublisher and the
     * per-type counts.
     */
    private Map<Long, Integer> ugcTypes = new Hashtable<Long, Integer>();

    /**
     * 当前活动队列
     */
    private LinkedList<UgcItem> uploadQueue = new LinkedList<UgcItem>();
    /**
     * Holds items not at process stage 2 and gains them only in reloadQueues; uploadQueue also
     * gains items in onItemFinished.
     */
    private LinkedList<UgcItem> processQueue = new LinkedList<UgcItem>();

    private UgcPublishManager() {

    }

    public static UgcPublishManager getInstance(Context context) {
        // Initialization runs once, on the first call with a non-null context, and stores the
        // application context; until then publishers is null, so methods that read it need that
        // call first.
        if (context != null && instance.context == null) {
            instance.initPublishers(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Null or empty text gives an empty string. Example: lines "a  b" and " c " give "a bc", as
     * lines are joined with no separator.
     */
    public static String formatText(String text) {
        return normalizeText(text);
    }

    /**
     * Cleans plain parts with stripLineBreaks but copies friend ranges verbatim, and changes the
     * caller's list in place: it is sorted by start and each range is shifted to its position in
     * the returned string. With no friends it uses formatText instead, which differs by trimming
     * both ends and dropping spaces at line ends; with friends but empty text it returns "" and
     * leaves the list alone.
     */
    public static String formatWithFriends(String text, List<WithFriend> friends) {
        if (friends == null || friends.size() == 0) {
            return formatText(text);
        }

        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Collections.sort(friends, new WithFriendComparator());
        List<TextSegment> textSegments = new ArrayList<TextSegment>();
        int start = 0, end = 0;
        int length = text.length();
        for (WithFriend f : friends) {
            // Offsets are inclusive; a null range, a reversed one, one with a negative start or
            // one reaching past the text is not used to split.
            if (f != null && f.start >= 0 && f.start <= f.end && f.end < length) {
                start = f.start;

                TextSegment normalText = null, friendText = null;
                if (start > end) {
                    normalText = new TextSegment(false, text.substring(end, start));
                    textSegments.add(normalText);
                }

                if (start <= f.end) {
                    friendText = new TextSegment(true, text.substring(start, f.end + 1));
                    textSegments.add(friendText);
                }

                end = f.end + 1;
            }
        }

        if (end < length) {
            TextSegment normalText = new TextSegment(false, text.substring(end, length));
            textSegments.add(normalText);
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (TextSegment ts : textSegments) {
            if (ts.friend) {
                sb.append(ts.text);
            } else {
                String temp = ts.text;
                temp = stripLineBreaks(temp);
                // Only the very first segment, when it is plain, also loses leading spaces; a
                // segment of spaces alone becomes an empty string.
                if (first && !TextUtils.isEmpty(temp)) {
                    int count = 0;
                    for (int i = 0; i < temp.length(); i++) {
                        char c = temp.charAt(i);
                        if (c == ' ') {
                            count++;
                        } else {
                            break;
                        }
                    }

                    if (count == temp.length()) {
                        temp = "";
                    } else {
                        temp = temp.substring(count, temp.length());
                    }
                }

                int len = 0;
                if (temp != null) {
                    len = temp.length();
                }

                int index = sb.length();
                if (!TextUtils.isEmpty(temp)) {
                    sb.append(temp);
                }

                // Ranges after this segment move left by the characters it lost. Example: "a  @b
                // x" with range 3..4 first yields "a " from "a  ", losing one, so the range
                // becomes 2..3 and the result is "a @b x".
                shiftFriendRanges(index, ts.text.length() - len, friends);
            }

            first = false;
        }

        return sb.toString();
    }

    /**
     * Only ranges that start after startIndex, with end not before start, move; a zero or negative
     * len moves nothing. Their offsets already include earlier shifts, matching startIndex being a
     * position in the output built so far.
     */
    private static void shiftFriendRanges(int startIndex, int len, List<WithFriend> friends) {
        if (friends == null) return;
        if (startIndex < 0 || len <= 0) return;
        for (WithFriend f : friends) {
            if (f == null || f.start <= startIndex || f.end < f.start) continue;
            f.start -= len;
            f.end -= len;
        }
    }

    /**
     * Drops each CR and LF and keeps only the first space of a run, even a run split by a line
     * break; flag is false just after a written space. Example: "a", newline, two spaces, "b"
     * gives "a b".
     */
    private static String stripLineBreaks(String text) {
        if (TextUtils.isEmpty(text)) return "";
        StringBuilder sb = new StringBuilder();
        char c;
        int length = text.length();
        boolean flag = true;
        for (int i = 0; i < length; i++) {
            c = text.charAt(i);
            if (c == '\r' || c == '\n') continue;
            if (c == ' ') {
                if (flag) {
                    sb.append(c);
                    flag = false;
                }
            } else {
                sb.append(c);
                flag = true;
            }
        }

        return sb.toString();
    }

    private static String normalizeText(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // Any run of CR or LF splits lines; each line is normalized and the lines are joined with
        // nothing between them, then the whole is trimmed.
        String[] items = text.split("[\\r\\n]{1,}");
        if (items != null && items.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : items) {
                if (!TextUtils.isEmpty(s)) sb.append(normalizeLine(s));
            }

            return sb.toString().trim();
        }

        return "";
    }

    private static String normalizeLine(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Splitting on single spaces leaves empty words for space runs, which are skipped;
            // trim also removes tabs at word ends, and words are rejoined with one space.
            String[] words = text.split(" ");
            if (words != null && words.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (String s : words) {
                    if (TextUtils.isEmpty(s))
                        continue;
                    s = s.trim();
                    if (TextUtils.isEmpty(s))
                        continue;
                    sb.append(" ").append(s);
                }

                return sb.toString().trim();
            }
        }

        return "";
    }

    static void showNotification(Context context) {
        if (context == null) return;
        // Counts type 1 items ready for upload in the queues as they stand, with no reload.
        int count = UgcPublishManager.getInstance(context).countItemsOfType(1);
        NotifySoundManager.getInstance(context).notifyUploadProgress(context.getString(R.string.app_name), count);
    }

    /**
     * 初始化不同类型的发布代理
     *
     * @param context
     */
    private void initPublishers(Context context) {
        // Setting context is what makes later getInstance calls skip this; each publisher gets
        // this manager as its UploadController, so its submitItem reaches startUpload.
        this.context = context;
        this.publishers = new Hashtable<Integer, UgcPublisher>();

        // 初始化feed发布代理
        UgcPublisher ugcPublisher = new FeedPublishProxy(this.context);
        ugcPublisher.setListener(this);
        this.publishers.put(Integer.valueOf(1), ugcPublisher);

        // 初始化消息发布代理
        ugcPublisher = new FeedCommentPublishProxy(this.context);
        ugcPublisher.setListener(this);
        this.publishers.put(Integer.valueOf(2), ugcPublisher);

    }

    /**
     * 获取指定类型的发布代理
     *
     * @param type
     * @return
     */
    public UgcPublisher getPublisher(int type) {
        // Only types 1 and 2 are registered, so any other type gives null.
        if (this.publishers.containsKey(Integer.valueOf(type))) {
            return this.publishers.get(Integer.valueOf(type));
        } else {
            return null;
        }
    }

    public void stopService() {
        log("Try to stop the UgcPublishService");
        Intent intent = new Intent(this.context, UgcPublishService.class);
        this.context.stopService(intent);
    }

    public void setHandler(int type, Handler handler) {
        UgcPublisher publisher = this.getPublisher(type);
        // Unknown types are ignored.
        if (publisher != null) publisher.attachHandler(handler);
    }

    /**
     * 通知指定类型proxy , ugcId为 id 的UGC的状态为state
     *
     * @param item ugc发布任务
     * @param state 目标状态
     */
    private void notifyPublisher(UgcItem item, int state) {
        if (item == null)
            return;
        UgcPublisher publisher = null;
        // The type is read under lock and the publisher is called after it is released; an id not
        // in ugcTypes, as after reset or onItemDeleted, gets no notification.
        synchronized (lock) {
            if (this.ugcTypes.containsKey(Long.valueOf(item.getId()))) {
                int type = this.ugcTypes.get(item.getId()).intValue();
                publisher = this.publishers.get(Integer.valueOf(type));
            }
        }

        log("[[notifyProxy]]>>>>>>>>>>>>>>> " + (publisher == null ? "null" : "not null"));
        log("[[notifyProxy]]>>>>>>>>>>>>>>> ugcId: " + item.getId() + " state" + state);

        if (publisher != null) {
            publisher.onStateChanged(item.getId(), state, item);
        }
    }

    /**
     * Each onItem callback first swaps the passed object into the queues. States sent: 2
     * processing, 4 finished, 5 uploaded, 7 deleted, 6 error, -1 pcm lost, -3 intermediate lost,
     * -2 cancelled, -4 aborted, -5 mp3 lost, -10 skipped, -6 blocked, -7 rejected.
     */
    void onItemProcessing(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, 2);
    }

    void onItemFinished(UgcItem item) {
        this.replaceInQueues(item);

        synchronized (this.lock) {
            // The item moves to the upload queue only if it was in the process queue, is ready and
            // is encoded (stage 2), as in reloadQueues; an item whose effect alone is done waits.
            // Ids already queued for upload are not added twice.
            if (removeItem(this.processQueue, item)) {
                if (item != null && item.isReadyForUpload() && item.getProcessStage() == 2) {
                    boolean added = true;
                    for (UgcItem loopItem : this.uploadQueue) {
                        if (loopItem == null)
                            continue;
                        if (loopItem.getId() == item.getId()) {
                            added = false;
                            break;
                        }
                    }

                    if (added) {
                        this.uploadQueue.offer(item);
                    }
                }
            }
        }

        this.notifyPublisher(item, 4);
    }

    void onItemUploaded(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, 5);
    }

    void onItemDeleted(UgcItem item, RequestResult result) {
        this.replaceInQueues(item);
        synchronized (this.lock) {
            log("delete published item >>>>>>>>>>>>>>>>>>> ugcId: " + item.getId());
            removeItem(this.uploadQueue, item);
        }

        // Notified before the type mapping is removed, because notifyPublisher finds the publisher
        // through ugcTypes.
        this.notifyPublisher(item, 7);
        synchronized (this.lock) {
            if (this.ugcTypes.containsKey(Long.valueOf(item.getId()))) {
                this.ugcTypes.remove(Long.valueOf(item.getId()));
            }
        }
    }

    void onItemError(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, 6);
    }

    /**
     * 编码过程中源文件丢失，无法恢复，编码任务取消，发布停止
     *
     * @param item
     */
    void onPcmFileLost(UgcItem item) {
        this.replaceInQueues(item);
        synchronized (this.lock) {
            log("PCM File LOST, cannot recover. delete ugc from process queue. ugcId: " + item.getId());
            // Removal is by id, so a different object for the same item is still found.
            removeItem(this.processQueue, item);
        }

        this.notifyPublisher(item, -1);
    }

    /**
     * 编码过程中中间文件丢失，无法恢复，编码任务取消，发布停止
     *
     * @param item
     */
    void onIntermFileLost(UgcItem item) {
        this.replaceInQueues(item);
        synchronized (this.lock) {
            log("Interm File LOST, cannot recover. delete ugc form process queue. ugcId: " + item.getId());
            removeItem(this.processQueue, item);
        }

        this.notifyPublisher(item, -3);
    }

    void onItemCancelled(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, -2);
    }

    void onItemAborted(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, -4);
    }

    /**
     * mp3文件丢失，无法恢复，发布中断
     *
     * @param item
     */
    void onMp3FileLost(UgcItem item) {
        this.replaceInQueues(item);
        synchronized (this.lock) {
            log("MP3 File LOST, cannot recover. delete ugc form process queue. ugcId: " + item.getId());
            // This callback removes the item from the upload queue, not the process queue.
            removeItem(this.uploadQueue, item);
        }

        this.notifyPublisher(item, -5);
    }

    void onItemSkipped(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, -10);
    }

    void onItemBlocked(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, -6);
    }

    void onItemRejected(UgcItem item) {
        this.replaceInQueues(item);
        this.notifyPublisher(item, -7);
    }

    /**
     * 替换主进程和发布队列中的任务，确保所有队列状态一致
     *
     * @param item
     */
    private void replaceInQueues(UgcItem item) {
        synchronized (this.lock) {
            if (item != null) {
                // indexOf uses UgcItem.equals; the matching slot is overwritten with the passed
                // object so both queues hold its latest fields.
                int i = this.processQueue.indexOf(item);
                if (i != -1) this.processQueue.set(i, item);

                i = this.uploadQueue.indexOf(item);
                if (i != -1) this.uploadQueue.set(i, item);
            }
        }
    }

    /**
     * 从队列中删除与指定item id相同的任务
     *
     * @param queue   队列
     * @param targetItem 目标item
     * @return 是否删除成功
     */
    private boolean removeItem(List<UgcItem> queue, UgcItem targetItem) {
        // Matches by id rather than equals and removes only the first match; callers hold lock.
        if (queue == null || targetItem == null)
            return false;
        UgcItem item = null;
        for (UgcItem eachItem : queue) {
            if (eachItem == null)
                continue;
            if (eachItem.getId() == targetItem.getId()) {
                item = eachItem;
                break;
            }
        }

        if (item != null) {
            queue.remove(item);
            return true;
        }

        return false;
    }

    /**
     * 启动发布线程
     */
    @Override
    public void startUpload(boolean fromAppStarted) {
        // Reloads first, then asks Android to start UgcPublishService with fromAppStarted as the
        // start_upload extra; a running service receives the intent again rather than a second
        // instance being made.
        this.reloadQueues();

        Intent intent = new Intent(this.context, UgcPublishService.class);
        intent.putExtra("start_upload", fromAppStarted);
        this.context.startService(intent);
    }

    /**
     * 获取排队进行发布的ugc任务列表
     *
     * @return
     */
    Queue<UgcItem> getUploadQueue() {
        this.reloadQueues();
        // A sorted copy: entries not ready for upload and repeats by equals are left out, and the
        // final order is logged.
        LinkedList<UgcItem> queue = new LinkedList<UgcItem>();
        synchronized (this.lock) {
            for (UgcItem item : this.uploadQueue) {
                if (item == null)
                    continue;
                if (!item.isReadyForUpload())
                    continue;
                if (queue.contains(item))
                    continue;
                queue.add(item);
            }
        }

        Collections.sort(queue, new UgcItemComparator());

        int index = 0;
        for (UgcItem item : queue) {
            log(index + ": " + item.toString());
            index++;
        }

        return queue;
    }

    /**
     * 获取排队进行编码处理的ugc任务列表
     *
     * @return
     */
    Queue<UgcItem> getProcessQueue() {
        this.reloadQueues();
        // A copy in the order reloadQueues sorted, so callers can consume it without touching the
        // shared queue.
        Queue<UgcItem> queue = new LinkedList<UgcItem>();
        synchronized (this.lock) {
            for (UgcItem item : this.processQueue) {
                queue.offer(item);
            }
        }

        return queue;
    }

    /**
     * 从任务队列中重新加载任务状态
     */
    void reloadQueues() {
        // Rebuilt from the publishers each time. The queues and the type mapping are cleared and
        // refilled under one hold of the lock, so other threads never see them empty in between.
        List<UgcItem> pendingList = new LinkedList<UgcItem>();
        Map<Long, Integer> types = new Hashtable<Long, Integer>();

        /**
         * 从发布代理拷贝任务到主队列中
         */
        for (Map.Entry<Integer, UgcPublisher> entry : this.publishers.entrySet()) {
            // The publishers' lists are read without lock; an id listed under both types keeps
            // whichever type is put last.
            List<UgcItem> items = entry.getValue().getItems();
            for (UgcItem item : items) {
                pendingList.add(item);
                types.put(Long.valueOf(item.getId()), entry.getKey());
            }
        }

        Collections.sort(pendingList, new UgcItemComparator());

        /**
         * 对任务分类，处理阶段为2且可上传的任务放在上传队列，其余任务放在编码队列
         */
        synchronized (this.lock) {
            this.ugcTypes.clear();
            this.ugcTypes.putAll(types);
            this.processQueue.clear();
            this.uploadQueue.clear();
            for (UgcItem item : pendingList) {
                if (item != null && item.isReadyForUpload() && item.getProcessStage() == 2) {
                    // Encoded, ready items with three or more retries go into neither queue, so
                    // they drop out of uploads and counts.
                    if (item.getRetryCount() < 3 && !this.uploadQueue.contains(item)) {
                        this.uploadQueue.offer(item);

                        log("Add to upload queue >>>>>>>>>>>>>>>>>>>>>>> ugcId: " + item.getId());
                    }
                } else {
                    // Items at stage 2 but not ready for upload also go into neither queue.
                    if (item != null && item.getProcessStage() != 2 && !this.processQueue.contains(item)) {
                        this.processQueue.offer(item);

                        log("Add to process queue >>>>>>>>>>>>>>>>>>>>>>> ugcId: " + item.getId());
                    }
                }
            }
        }
    }

    /**
     * 获取等待处理的ugc任务个数，包括本地转码中，转码完别上传中和上传失败的任务
     *
     * @return
     */
    int getPendingCount() {
        this.reloadQueues();
        synchronized (this.lock) {
            // Both sizes come from the same reload under one hold of lock.
            return this.processQueue.size() + this.uploadQueue.size();
        }
    }

    /**
     * 获取两个队列中可以上传的ugc任务个数
     *
     * @return
     */
    public int countReadyItems() {
        this.reloadQueues();
        int count = 0;
        synchronized (this.lock) {
            // Process-queue items count too when already marked ready, though not yet at stage 2.
            for (UgcItem item : this.processQueue) {
                if (item != null && item.isReadyForUpload())
                    count++;
            }

            for (UgcItem item : this.uploadQueue) {
                if (item != null && item.isReadyForUpload())
                    count++;
            }
        }

        return count;
    }

    public int countItemsOfType(int type) {
        int count = 0;
        // Does not reload. Every queued id must be in ugcTypes, since each lookup unboxes to int.
        synchronized (this.lock) {
            for (UgcItem item : this.processQueue) {
                if (item != null) {
                    int t = this.ugcTypes.get(Long.valueOf(item.getId()));
                    if (t == type && item.isReadyForUpload()) count++;
                }
            }

            for (UgcItem item : this.uploadQueue) {
                if (item != null) {
                    int t = this.ugcTypes.get(Long.valueOf(item.getId()));
                    if (item != null && t == type && item.isReadyForUpload()) count++;
                }
            }
        }

        return count;
    }

    public List<UgcItem> getItemsOfType(int type) {
        List<UgcItem> result = new ArrayList<UgcItem>();
        // Reloads, then collects items of the type from both queues with no readiness filter,
        // sorted by retry count then time.
        this.reloadQueues();

        synchronized (this.lock) {
            if (this.processQueue != null) {
                for (UgcItem item : this.processQueue) {
                    if (item != null) {
                        int t = this.ugcTypes.get(Long.valueOf(item.getId()));
                        if (t == type)
                            result.add(item);
                    }
                }
            }

            if (this.uploadQueue != null) {
                for (UgcItem item : this.uploadQueue) {
                    if (item != null) {
                        int t = this.ugcTypes.get(Long.valueOf(item.getId()));
                        if (t == type)
                            result.add(item);
                    }
                }
            }
        }

        Collections.sort(result, new UgcItemComparator());
        return result;
    }

    private void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.printDebugTag("UgcPublishManager", msg);
        }
    }

	/**
	 * Cancels each publisher's items, empties the queues and type map, stops the service and
	 * refreshes the notification, which then counts zero because countItemsOfType does not reload.
	 */
	public void reset() {
		for (Map.Entry<Integer, UgcPublisher> entry : this.publishers
				.entrySet()) {
			UgcPublisher p = entry.getValue();
			if (p != null) {
				p.cancelAll();
			}
		}

		synchronized (this.lock) {
			this.ugcTypes.clear();
			this.processQueue.clear();
			this.uploadQueue.clear();
		}
		
		this.stopService();
		
		showNotification(context);
	}

	public boolean isUploading() {
		return this.uploadingFlag.get();
	}

	/**
	 * UploadQueueTask sets this back to false on every exit of its latest pass.
	 */
	public void setUploading(boolean b) {
		this.uploadingFlag.set(b);
	}
}
