package com.raldeza.bobo.api.sys;

/**
 * Declares an empty package-private class with no members or behavior.
 */
class FeedbackGroup {}
