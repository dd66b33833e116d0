/*
 * Selects which singleton cache CacheManager.getCache returns.
 */
package com.raldeza.bobo.cache;

public enum CacheType {
	TYPE_HEAD,
	TYPE_COVER,
	TYPE_ORIGINAL,
}
