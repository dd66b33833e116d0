/*
 * Runs the app's InternetClient against a local server that StandInApp starts for each test. The
 * cases are a login followed by a signed photo upload whose bytes must come back from the file
 * url, a request signed with the wrong secret that must fail with the server's signature code, and
 * a request to a stopped server that must fail with the network code. A recording callback
 * collects the codes that reach onRequestFailed.
 */
package com.plugin.internet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.plugin.internet.core.InternetCallback;
import com.plugin.internet.core.NetworkException;
import com.plugin.internet.core.impl.NetworkConfig;
import com.raldeza.bobo.api.resource.PhotoUploadRequestBuilder;
import com.raldeza.bobo.api.resource.ResourcePhotoUploadRequest;
import com.raldeza.bobo.api.resource.ResourcePhotoUploadResponse;
import com.raldeza.bobo.api.user.UserGetUserBuilder;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginRequest;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InternetClientTest {

	private Context context;
	private StandInServer server;
	/**
	 * JUnit builds a new instance per test, so each test starts with an empty list.
	 */
	private final List<Integer> failures = new ArrayList<Integer>();

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
		InternetClient.setCallback(context, new InternetCallback() {
			@Override
			public void onRawResponse(String body, int httpStatus) {
			}

			@Override
			public void onEvent(String name, String value, Bundle extras) {
			}

			@Override
			public void onRequestFailed(int errorCode, String message, Object extra) {
				failures.add(errorCode);
			}
		});
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	private UserLoginResponse login(String token) throws NetworkException {
		UserLoginResponse r = InternetClient.execute(context,
				new UserLoginBuilder(token, UserLoginRequest.LOGIN_TYPE_RR).getRequest());
		// Later requests are signed with the saved credentials.
		InternetClient.saveCredentials(context, r.ticket, r.secret_key);
		return r;
	}

	@Test
	public void loginThenSignedUploadComesBackFromUrl() throws Exception {
		UserLoginResponse r = login("rr-token-1");
		// A first login with a new token reports an unregistered user.
		assertEquals(UserLoginResponse.USER_UNREGISTE, r.userStatus.status);
		assertTrue(r.userStatus.snsBindingType.renren);
		assertEquals(r.ticket, SettingManager.getInstance(context).getTicket());
		// Logging in again with the same token must give the same user id.
		assertEquals(r.userStatus.userId, login("rr-token-1").userStatus.userId);

		// These exact bytes must come back from the file url unchanged.
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, '\r', '\n', '-', '-', (byte) 0xff, (byte) 0xd9 };
		File f = new File(context.getCacheDir(), "head.jpg");
		FileOutputStream out = new FileOutputStream(f);
		out.write(jpeg);
		out.close();
		ResourcePhotoUploadResponse up = InternetClient.execute(context, new PhotoUploadRequestBuilder("head.jpg",
				ResourcePhotoUploadRequest.TYPE_USER_HEAD, f.getPath(), 100, 100).getRequest());
		assertTrue(up.fileId > 0);

		// Reads the stored file back through the url that FileMethods gives for that id.
		InputStream in = new URL(server.get(standin.server.FileMethods.class).url(up.fileId)).openStream();
		assertArrayEquals(jpeg, in.readAllBytes());
		in.close();
	}

	@Test
	public void wrongSignatureReachesOnRequestFailedWithServerCode() throws Exception {
		UserLoginResponse r = login("rr-token-2");
		// Saves credentials with a wrong secret key, so the next request carries a signature the
		// server rejects.
		InternetClient.saveCredentials(context, r.ticket, "not-the-secret");
		try {
			InternetClient.execute(context, new UserGetUserBuilder(r.userStatus.userId).getRequest());
			fail();
		} catch (NetworkException e) {
			// The exception carries the server's code, and the callback must have received it
			// exactly once, with nothing recorded for the logins before.
			assertEquals(StandInServer.ERR_SIGNATURE, e.getErrorCode());
		}
		// ApplicationInternetCallback shows the per-code tip for a positive code
		assertEquals(Arrays.asList(StandInServer.ERR_SIGNATURE), failures);
	}

	@Test
	public void unreachableServerGivesNetworkCode() {
		String url = server.url();
		// Stops the server but keeps its address, then points the client at it explicitly so the
		// request goes to an address nothing answers on.
		StandInApp.stop();
		NetworkConfig.getInstance(context).setServerUrl(url);
		try {
			InternetClient.execute(context, new UserLoginBuilder("rr-token-3", 1).getRequest());
			fail();
		} catch (NetworkException e) {
			// A failure to connect must surface as ERROR_NETWORK, not as a server code.
			assertEquals(NetworkException.ERROR_NETWORK, e.getErrorCode());
		}
		// ApplicationInternetCallback shows the network tip for codes <= 0 other than -1
		assertEquals(1, failures.size());
		// The callback's code is checked by range rather than equality, so any code in that band
		// passes.
		assertTrue(failures.get(0) <= 0 && failures.get(0) != -1);
	}
}
