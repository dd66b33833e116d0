/*
 * Background runnable for one URL that tries the owning view's cache first and delivers a hit to
 * every request waiting on that URL.
 */
package calriren.views;

import android.graphics.Bitmap;

import com.plugin.common.utils.image.ImageFetchRequest;

public class ImageLoadTask  implements Runnable {

	final AsyncImageView owner;

	String url = null;

	public ImageLoadTask(AsyncImageView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		Bitmap cached = owner.loadFromCache(url);
		if (cached != null) {
			AsyncImageView.pendingRequests.deliver(url, cached);
		} else {
			ImageFetchRequest request = owner.request.createRequest(url);
			// Only reached on a cache miss; a null fetch request, such as RoundHeadLoader returns
			// for an empty URL, posts nothing.
			if (request != null) {
				AsyncImageView.downloader.postRequest(request);
			}
		}
	}
}
