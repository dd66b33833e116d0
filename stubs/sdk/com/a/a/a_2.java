/*
 * Stand-in for the old Facebook SDK's runner of session calls (the code names it com.a.a.a_2).
 * The app only makes one; signing out goes through FacebookSessionManager.initialize.
 */
package com.a.a;

public class a_2 {

	public a_2(d facebook) {
	}
}
