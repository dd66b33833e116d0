package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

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

	private EditProfileActivity submit(String nickname, String description) {
		EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
				new Intent(context, EditProfileActivity.class)).setup().get();
		activity.viewHolder.nameEdit.setText(nickname);
		activity.viewHolder.descEdit.setText(description);
		activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.nickname_done, 0, 0, "done"));
		return activity;
	}

	@Test
	public void newNicknameAndDescriptionReachServer() throws Exception {
		final EditProfileActivity activity = submit("alice_2", "爱唱歌");
		waitFor(() -> "alice_2".equals(me.nickname) && activity.isFinishing());
		assertEquals("爱唱歌", me.description);
		assertEquals("alice_2", SettingManager.getInstance().getUserName());
	}

	@Test
	public void takenOrIllegalNicknameKeepsTheOldOne() throws Exception {
		submit("bobby", "一");
		waitFor(() -> "一".equals(me.description));
		assertEquals("alice", me.nickname);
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
		activity.viewHolder.nameEdit.append("一二三四五六七八");
		assertEquals("", activity.viewHolder.nameEdit.getText().toString());
		activity.viewHolder.nameEdit.append("abcdefghij");
		assertEquals("abcdefghij", activity.viewHolder.nameEdit.getText().toString());
	}
}
