/*
 * One-method contract that reports a boolean checked state to its caller.
 */
package com.raldeza.bobo.adapter;

public interface Checkable {
    boolean isChecked();
}
