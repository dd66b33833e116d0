/*
 * Shows a one-item popup menu, hides it and shows it again at once. After 300 ms of main-looper
 * time the menu must still be showing. A later hide followed by another 300 ms closes it.
 */
package com.raldeza.bobo.view.popupmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.raldeza.bobo.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

	@Test
	public void aMenuShownAgainWhileClosingStaysOpenAndClosesOnTheNextHide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		PopupMenu menu = new PopupMenu(activity, anchor, PopupAnchor.LOCATION);
		menu.addItem(new PopupMenuItem(activity, 1000, R.drawable.popup_menu_camera_icon, "拍照",
				PopupMenuItemStyle.STYLE_NORMAL));
		menu.show();
		menu.hide();
		menu.show();
		// Advances looper time so delayed work queued by the hide runs. The menu must still be
		// open, so the show in between keeps that earlier hide from closing it.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(menu.isShowing());

		menu.hide();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertFalse(menu.isShowing());
	}
}
