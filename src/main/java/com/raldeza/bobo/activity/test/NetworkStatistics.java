package com.raldeza.bobo.activity.test;

/**
 * Bytes sent (up) and received (down) for one url, as CacheManager.getNetworkStatus reads them
 * from the cache table.
 */
public class NetworkStatistics {
	public String url;
	public int up;
	public int down;
}
