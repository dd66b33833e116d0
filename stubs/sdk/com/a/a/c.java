/*
 * Stand-in for the old Facebook SDK's sign-in dialog error (the code names it com.a.a.c).
 */
package com.a.a;

public class c extends Throwable {

	private static final long serialVersionUID = 1L;
}
