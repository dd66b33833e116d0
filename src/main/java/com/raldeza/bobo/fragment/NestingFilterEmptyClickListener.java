/*
 * Dialog click listener holding the nesting-filter fragment. Its onClick is empty, so the button
 * triggers no fragment action.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class NestingFilterEmptyClickListener implements
		DialogInterface.OnClickListener {
	final NestingFilterFragment nestingFilterFragment;

	NestingFilterEmptyClickListener(NestingFilterFragment fragment) {
		this.nestingFilterFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
