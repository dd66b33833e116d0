/*
 * Checked exception thrown when the native MP3 decoder returns a negative result.
 */
package com.raldeza.calriren.decode;

public class DecodeException extends Exception {

}
