/*
 * Declares an empty final class with no fields or methods.
 */
package com.raldeza.bobo;

public final class BoBo {
}
