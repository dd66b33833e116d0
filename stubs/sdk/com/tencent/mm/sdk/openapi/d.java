/*
 * Stand-in for the WeChat SDK's send-message request (the code names it
 * com.tencent.mm.sdk.openapi.d): a transaction id, the message, and the scene (0 chat,
 * 1 Moments).
 */
package com.tencent.mm.sdk.openapi;

public class d {

	public String a;
	public WXMediaMessage b;
	public int c;
}
