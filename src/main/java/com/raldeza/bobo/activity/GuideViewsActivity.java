package com.raldeza.bobo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

import java.util.ArrayList;

/**
 * 第一次启动时的引导页，滑过最后一页进入登录页面
 */
public class GuideViewsActivity extends BaseFragmentActivity {

	int currentPage = 0;
	boolean navigated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_main_layout);

		ArrayList<View> views = new ArrayList<View>();
		views.add(View.inflate(this, R.layout.guide_view_one, null));
		views.add(View.inflate(this, R.layout.guide_view_two, null));
		views.add(View.inflate(this, R.layout.guide_view_three, null));

		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new GuidePagerAdapter(this, views));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	final void logIfNotEmpty(String message) {
		if (!TextUtils.isEmpty(message)) {
			LogUtil.printDebugTag("GuideViewsActivity", message);
		}
	}
}
