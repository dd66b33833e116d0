/*
 * Stand-in for the WeChat SDK's factory (the old jar can't be had). The handle it makes talks to
 * the WeChat client through the package manager and a broadcast: WeChat counts as installed when
 * package com.tencent.mm is, its API level is that package's meta-data "wechat_api_level", and a
 * message goes to it as a broadcast (action SEND_ACTION) with the message fields as extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String SEND_ACTION = "com.tencent.mm.sdk.openapi.SEND";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			@Override
			public boolean registerApp(String id) {
				registered = id;
				return a();
			}

			@Override
			public boolean a() {
				return info() != null;
			}

			@Override
			public int b() {
				ApplicationInfo info = info();
				return info == null || info.metaData == null ? 0 : info.metaData.getInt("wechat_api_level");
			}

			@Override
			public boolean a(d req) {
				if (!a() || req == null || req.b == null) {
					return false;
				}
				Intent intent = new Intent(SEND_ACTION);
				intent.setPackage(WECHAT_PACKAGE);
				intent.putExtra("appId", registered == null ? appId : registered);
				intent.putExtra("transaction", req.a);
				intent.putExtra("scene", req.c);
				intent.putExtra("title", req.b.title);
				intent.putExtra("description", req.b.description);
				intent.putExtra("thumbData", req.b.thumbData);
				if (req.b.mediaObject instanceof WXMusicObject) {
					intent.putExtra("musicUrl", ((WXMusicObject) req.b.mediaObject).musicUrl);
				} else if (req.b.mediaObject instanceof WXWebpageObject) {
					intent.putExtra("webpageUrl", ((WXWebpageObject) req.b.mediaObject).webpageUrl);
				}
				context.sendBroadcast(intent);
				return true;
			}

			private ApplicationInfo info() {
				try {
					return context.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}
		};
	}
}
