/*
 * Callback polled once per chunk while encoding; returning false aborts with EncodeException.
 */
package com.raldeza.calriren.encode;

public interface CancelCheck {
	boolean shouldContinue();
}
