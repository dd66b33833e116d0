/*
 * A request type that adds nothing to RequestBase; T is the reply.
 */
package com.plugin.internet.core;

public class ApiRequest<T> extends RequestBase<T> {
}
