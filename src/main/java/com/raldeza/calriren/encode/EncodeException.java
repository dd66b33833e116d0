/*
 * Checked exception thrown when a CancelCheck stops an encoding run.
 */
package com.raldeza.calriren.encode;

public class EncodeException extends Exception {

}
