/*
 * Stand-in for the WeChat SDK's API handle (the old jar can't be had), written from its callers:
 * registerApp, a() is WeChat installed, b() the API level WeChat supports, a(req) send a
 * message to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean a();

	int b();

	boolean a(d req);
}
