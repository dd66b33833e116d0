/*
 * Adds nothing to InternetRequest; ApiRequest and BaseRequest both extend it.
 */
package com.plugin.internet.core;

public class RequestBase<T> extends InternetRequest<T> {
}
