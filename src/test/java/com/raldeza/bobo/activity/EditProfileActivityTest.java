/*
 * Checks EditProfileActivity against the server from StandInApp: a new avatar, nickname and
 * description are saved on the server and in SettingManager, a taken or malformed nickname is
 * refused while the description still saves, and the name field limits input by size. Bobby logs
 * in first so his nickname is taken, then alice, whose server Account record is kept in me so each
 * test can watch its fields change.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

	private Context context;
	private StandInServer server;
	private Account me;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
		login(context, server, "tok-other", "bobby");
		me = server.get(Accounts.class).byId(login(context, server, "tok-me", "alice"));
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	/**
	 * Opens a fresh editor and submits; the overload below fills both fields on an existing editor
	 * and presses done through a hand-made menu item with the nickname_done id.
	 */
	private EditProfileActivity submit(String nickname, String description) throws Exception {
		return submit(Robolectric.buildActivity(EditProfileActivity.class,
				new Intent(context, EditProfileActivity.class)).setup().get(), nickname, description);
	}

	private EditProfileActivity submit(EditProfileActivity activity, String nickname, String description) {
		activity.viewHolder.nameEdit.setText(nickname);
		activity.viewHolder.descEdit.setText(description);
		activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.nickname_done, 0, 0, "done"));
		return activity;
	}

	@Test
	public void newAvatarNicknameAndDescriptionReachServer() throws Exception {
		// An 80x80 PNG in the cache folder plays the cropped photo; its file name is what the
		// server's photo URL must end with.
		File head = new File(context.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(head)) {
			Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class,
				new Intent(context, EditProfileActivity.class)).setup().get();
		// the crop screen's answer to the avatar picker
		editor.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("cropPhotoPath", head.getAbsolutePath()));
		final EditProfileActivity activity = submit(editor, "alice_2", "爱唱歌");
		// Polls until the nickname changed, a photo URL was set and the editor began finishing,
		// since these come back from the server off the test thread.
		waitFor(() -> "alice_2".equals(me.nickname) && me.photoUrl != null && activity.isFinishing());
		assertEquals("爱唱歌", me.description);
		assertTrue(me.photoUrl.endsWith("/head.png"));
		assertEquals("alice_2", SettingManager.getInstance().getUserName());
	}

	@Test
	public void takenOrIllegalNicknameKeepsTheOldOne() throws Exception {
		// bobby is already taken; the new description is the sign that the request went through,
		// because the nickname itself must stay alice.
		submit("bobby", "一");
		waitFor(() -> "一".equals(me.description));
		assertEquals("alice", me.nickname);
		// A name with a space and punctuation must be refused just like a taken one, leaving both
		// the server and SettingManager on alice.
		submit("a b!", "二");
		waitFor(() -> "二".equals(me.description));
		assertEquals("alice", me.nickname);
		assertEquals("alice", SettingManager.getInstance().getUserName());
	}

	@Test
	public void nicknameOverTwentyBytesIsNotTaken() {
		EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
				new Intent(context, EditProfileActivity.class)).setup().get();
		activity.viewHolder.nameEdit.setText("");
		// append passes through the field's input filters as typing would; the eight Chinese
		// characters come to over twenty bytes and are refused whole, while ten letters fit.
		activity.viewHolder.nameEdit.append("一二三四五六七八");
		assertEquals("", activity.viewHolder.nameEdit.getText().toString());
		activity.viewHolder.nameEdit.append("abcdefghij");
		assertEquals("abcdefghij", activity.viewHolder.nameEdit.getText().toString());
		// a selected run of letters is deleted as a whole
		activity.viewHolder.nameEdit.getText().delete(2, 10);
		// From abcdefghij, indices 2 through 9 are removed, so ab remains.
		assertEquals("ab", activity.viewHolder.nameEdit.getText().toString());
	}
}
