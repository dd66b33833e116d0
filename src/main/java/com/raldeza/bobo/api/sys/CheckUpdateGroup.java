/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.raldeza.bobo.api.sys;

class CheckUpdateGroup {}
