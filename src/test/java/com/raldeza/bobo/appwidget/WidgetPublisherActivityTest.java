package com.raldeza.bobo.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginRequest;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.ugcpublish.UgcPublishService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetPublisherActivityTest {

	private static final int RATE = 16000;
	private Context context;
	private StandInServer server;
	private long me;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		DirectoryPaths.initDirectories(context, false);
		server = StandInApp.start(context);
		UserLoginResponse r = InternetClient.execute(context,
				new UserLoginBuilder("tok-a", UserLoginRequest.LOGIN_TYPE_RR).getRequest());
		InternetClient.saveCredentials(context, r.ticket, r.secret_key);
		me = r.userStatus.userId;
		SettingManager.getInstance().setUserId(me);
		SettingManager.getInstance().setUserStatus(1);
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		StandInApp.stop();
	}

	@Test
	public void recordingSentFromTheWidgetBecomesAPost() throws Exception {
		// two seconds of a tone from the microphone
		final int[] given = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				int n = Math.min(size, RATE * 2 - given[0]);
				for (int i = 0; i < n; i++) {
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (given[0] + i) / RATE));
				}
				given[0] += n;
				return n;
			}
		});
		WidgetPublisherActivity activity = Robolectric.buildActivity(WidgetPublisherActivity.class).setup().get();
		// recording starts 200 ms after opening
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(activity.recorder.isRecording());
		long deadline = System.currentTimeMillis() + 10000;
		while (given[0] < RATE * 2) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
		Thread.sleep(100);
		activity.findViewById(R.id.widget_imgView_stop).performClick();
		assertEquals(RATE * 2 * 2, new java.io.File(activity.pcmFileName).length());
		activity.messageEdit.setText("来自小部件");
		activity.findViewById(R.id.widget_topbar_right_btn).performClick();
		assertTrue(activity.isFinishing());

		Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UgcPublishService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UgcPublishService.class, service).create().startCommand(0, 1);
		deadline = System.currentTimeMillis() + 30000;
		List<Feeds.FeedRecord> posts;
		while ((posts = server.get(Feeds.class).byOwner(me, me)).isEmpty()
				|| UgcPublishManager.getInstance(context).isUploading()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals("来自小部件", posts.get(0).description);
		assertEquals(2000, posts.get(0).duration, 100);
		assertTrue(posts.get(0).soundUrl != null);
	}
}
