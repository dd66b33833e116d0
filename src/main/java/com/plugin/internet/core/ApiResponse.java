/*
 * A reply type that adds nothing beyond ResponseBase's requestId.
 */
package com.plugin.internet.core;

public class ApiResponse extends ResponseBase {
}
