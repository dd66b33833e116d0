/*
 * Stand-in for the old Facebook SDK's request listener (the code names it com.a.a.b; the SDK
 * can't be had). Its one implementation, FacebookHandlerCallback, overrides nothing.
 */
package com.a.a;

public interface b {
}
