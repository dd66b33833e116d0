/*
 * A request type that adds nothing to RequestBase; T is the reply.
 */
package com.plugin.internet.core;

public class BaseRequest<T> extends RequestBase<T> {
}
