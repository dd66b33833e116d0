/*
 * Describes one image download: its URL, cache type, a status code, a cache category and an
 * optional BitmapProcessor. All fields except url are package-private, so code in the same package
 * reads them directly. Both validating constructors reject an empty URL or category and start
 * status at 1000. The two-argument form supplies a default category.
 */
package com.plugin.common.utils.image;

import android.text.TextUtils;

import com.raldeza.bobo.cache.CacheType;

public final class ImageFetchRequest{
	public String url; // 要下载的bt的url地址
	CacheType source; // 资源类型
	int status; // 当前下载bt的状态
	String category;
	BitmapProcessor processor;

	public ImageFetchRequest(final CacheType source, final String fetchBtUrl) {
		this(source, fetchBtUrl, "image_cache_category_source");
	}

	public ImageFetchRequest(final CacheType source, final String fetchBtUrl,
			final String category) {
		if (TextUtils.isEmpty(fetchBtUrl) || TextUtils.isEmpty(category)) {
			throw new IllegalArgumentException(
					"download Image url can't be empty");
		}
		this.url = fetchBtUrl;
		this.source = source;
		this.status = 1000;
		this.category = category;
	}

	public ImageFetchRequest(final CacheType source, final String fetchBtUrl,
			final String category,final BitmapProcessor processor) {
		if (TextUtils.isEmpty(fetchBtUrl) || TextUtils.isEmpty(category)) {
			throw new IllegalArgumentException(
					"download Image url can't be empty");
		}
		this.url = fetchBtUrl;
		this.source = source;
		this.status = 1000;
		this.category = category;
		// Only this constructor sets a processor; the other constructors leave it null.
		this.processor=processor;
	}

	@Override
	public String toString() {
		return "ImageFetchRequest [mFetchBtUrl=" + url + ", mType=" + source
				+ ", mStatus=" + status + ", mCategory=" + category + "]";
	}

}
