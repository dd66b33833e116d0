/*
 * Callbacks for the soft keyboard showing or hiding, each given two heights.
 */
package com.raldeza.bobo.view;

public interface SoftInputListener
{
	public void onSoftInputMethodShown(int nHeight, int nHeightDiff);
	
	public void onSoftInputMethodHidden(int nHeight, int nHeightDiff);
}
