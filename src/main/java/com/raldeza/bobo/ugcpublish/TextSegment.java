/*
 * Pairs a piece of post text with a flag marking friend ranges.
 */
package com.raldeza.bobo.ugcpublish;

class TextSegment {
	boolean friend = false;
	String text = "";
	
	public TextSegment(boolean f, String t) {
		this.friend = f;
		this.text = t;
	}
}
