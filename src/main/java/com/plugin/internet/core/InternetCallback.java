package com.plugin.internet.core;

import android.os.Bundle;

/**
 * Hears every reply of InternetClient: the raw body, and the failures with the server's error code.
 */
public interface InternetCallback {

	void onRawResponse(String body, int httpStatus);

	void onEvent(String name, String value, Bundle extras);

	void onRequestFailed(int errorCode, String message, Object extra);
}
