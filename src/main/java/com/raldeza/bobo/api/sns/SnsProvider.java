/*
 * Selects which per-network code SNSShareResponse.getResultCode returns.
 */
package com.raldeza.bobo.api.sns;

public enum SnsProvider {
	TYPE_RENREN, TYPE_WEIBO
}
