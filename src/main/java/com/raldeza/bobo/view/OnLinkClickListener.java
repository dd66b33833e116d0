/*
 * Callback receiving the clicked view and the LinkInfo that was hit.
 */
package com.raldeza.bobo.view;

import android.view.View;

public interface OnLinkClickListener
{
	public void onLinkClick(View view, LinkInfo linkInfo);
}
