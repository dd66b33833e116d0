package com.plugin.internet.core;

/**
 * The outcome of a request, as a type only.
 */
public class RequestResult {
}
