/*
 * Stand-in for the WeChat SDK's music object (the old jar can't be had).
 */
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

	public String musicUrl;
}
