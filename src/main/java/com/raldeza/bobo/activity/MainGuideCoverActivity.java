/*
 * Shows the first-run guide over the main screen. Taps on the cover layout and on the
 * main_guide_hl view go to two different listeners, and each listener is given this activity.
 */
package com.raldeza.bobo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.raldeza.bobo.R;

/**
 * 第一次进入主界面时盖在上面的使用提示，点击后关闭
 */
public class MainGuideCoverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_guide_cover_activity);

		findViewById(R.id.main_guide_cover_layout).setOnClickListener(new GuideCloseClickListener(this));
		findViewById(R.id.main_guide_hl).setOnClickListener(new GuideFinishClickListener(this));
	}
}
