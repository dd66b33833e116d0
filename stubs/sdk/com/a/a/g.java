/*
 * Stand-in for the old Facebook SDK's service error (the code names it com.a.a.g).
 */
package com.a.a;

public class g extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
