/*
 * Deduplicates image loads by URL. Each URL maps to the list of requests waiting on it, and only a
 * request that is alone in its list starts a load task on the shared thread pool. When the image
 * arrives, deliver passes it to each waiting request whose URL still matches, then removes the
 * entry. Failures go straight to completeRequests, which clears the waiting URLs so views can ask
 * again. All map access is synchronized on the map, because views enqueue while load tasks on the
 * pool call deliver.
 */
package calriren.views;

import android.graphics.Bitmap;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageRequestCache {

    Map<String, List<ImageRequest>> pending = new HashMap<String, List<ImageRequest>>();

    /**
     * Drops entries whose list is empty and leaves entries whose value is null; Iterator.remove
     * avoids a ConcurrentModificationException during the loop.
     */
    public void removeEmptyLists() {
        synchronized (pending) {
            Map.Entry<String, List<ImageRequest>> entry;
            for (Iterator<Map.Entry<String, List<ImageRequest>>> i = pending
                    .entrySet()
                    .iterator(); i.hasNext();) {
                entry = i.next();
                if (entry.getValue() != null && entry.getValue().size() <= 0) {
                    i.remove();
                }
            }
        }
    }

    /**
     * A new URL gets a fresh list and starts a load, while a URL that is already waiting only
     * appends the request; two views asking for one URL give a list of two and one task. If the
     * existing list had been emptied, the appended request is alone and starts a new load.
     */
    public void enqueue(ImageRequest request) {
        synchronized (pending) {
            String url = request.getUrl();
            if (request != null && url != null) {
                List<ImageRequest> waitingList = pending.get(url);
                if (waitingList == null) {
                    waitingList = new ArrayList<ImageRequest>();
                    pending.put(url, waitingList);
                    waitingList.add(request);
                } else {
                    waitingList.add(request);
                    // 如果有等待队列，那么直接返回
                    if (waitingList.size() > 1) {
                        return;
                    }
                }

                // 将请求进入队列
                enqueueFor(request, url);

            }
        }
    }

    public void enqueueFor(ImageRequest request, String url) {
        execute(request.createLoadTask(url));
    }

    /**
     * Wraps the task in a CancellableRunnable before handing it to the shared pool.
     */
    public void execute(Runnable r) {
        CustomThreadPool.getInstance().execute(new CancellableRunnable(r));
    }

    /**
     * Holds the same lock as enqueue, so no request can join the list while it is walked and
     * cleared; the try/catch lets delivery continue past a failing request.
     */
    public void deliver(String url, Bitmap bitmap) {
        synchronized (pending) {
            List<ImageRequest> waitingList = pending.get(url);
            if (waitingList != null && waitingList.size() > 0) {
                for (int i = 0; i < waitingList.size(); i++) {
                    try {
                        final ImageRequest waiting = waitingList.get(i);
                        // 请求的链接地址
                        String pendingUrl = waiting.getUrl();
                        // Skips requests whose URL changed after enqueueing, so a rebound view
                        // does not receive this bitmap.
                        if (pendingUrl != null && pendingUrl.equals(url)) {
                            // 当图片加载成功，需要做哪些操作
                            waiting.onBitmapLoaded(bitmap, url);
                        }
                    } catch (Exception e) {
                        LogUtil.printWarning("debug", "exception " + e);
                    }
                }

                // 清除等待队列
                waitingList.clear();

                // The list is already empty, so this call in effect removes the URL from the map;
                // the next enqueue for it starts a fresh load.
                completeRequests((List<ImageRequest>) null, url);
            }
        }
    }

    /**
     * Clears the URL of each request in the given list, or in the list mapped to key when images
     * is null, and removes key in both cases, so a view can later enqueue that URL again.
     */
    public void completeRequests(List<ImageRequest> images, String key) {
        synchronized (pending) {
            if (images != null) {
                for (ImageRequest request : images) {
                    request.updateUrl(null);
                }
                images.clear();
            } else {
                images = pending.get(key);

                if (images != null) {
                    for (ImageRequest request : images) {
                        request.updateUrl(null);
                    }

                    images.clear();

                }
            }

            pending.remove(key);
        }
    }

}
