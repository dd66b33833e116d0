package com.raldeza.bobo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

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
import java.util.concurrent.TimeUnit;

import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublisherActivityTest {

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
	public void recordPickEffectDescribeAndPublish() throws Exception {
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
		PublisherActivity activity = Robolectric.buildActivity(PublisherActivity.class,
				new Intent(context, PublisherActivity.class)).setup().get();
		// recording starts 200 ms after the recorder shows
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		long deadline = System.currentTimeMillis() + 10000;
		while (given[0] < RATE * 2) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
		Thread.sleep(100);
		activity.findViewById(R.id.record_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// the effect list, then next
		assertNotNull(activity.findViewById(R.id.publisher_filter_gl_effects));
		activity.findViewById(R.id.publisher_next_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		EditText description = (EditText) activity.findViewById(R.id.publisher_additional_info_et_description);
		description.setText("第一条声音");
		activity.findViewById(R.id.publisher_right_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		Intent service = null;
		Intent next;
		while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			service = next;
		}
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
		assertEquals("第一条声音", posts.get(0).description);
		assertEquals(2000, posts.get(0).duration, 100);
	}
}
