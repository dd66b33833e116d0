/*
 * Stand-in for the WeChat SDK's web page object (the old jar can't be had).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
