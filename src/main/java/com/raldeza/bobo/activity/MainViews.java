/*
 * Holder for the main screen's fragment pager container and its profile, submit-sound and feed
 * buttons. Each field is tagged with the layout ID it maps to through ViewMapping.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.R;

import calriren.views.FragmentPagerLayout;

import utils.common.ViewMapping;

class MainViews {
	@ViewMapping(ID = R.id.fragment_container)
	public FragmentPagerLayout fragmentContainer;
	@ViewMapping(ID = R.id.profile_btn)
	public View profileButton;
	@ViewMapping(ID = R.id.submit_sound_btn)
	public View submitSoundButton;
	@ViewMapping(ID = R.id.feed_btn)
	public View feedButton;
}
