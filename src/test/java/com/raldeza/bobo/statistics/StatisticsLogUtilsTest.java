/*
 * Checks the statistics log path end to end. With the table cleared, 49 logged actions leave the
 * flush listener silent and the 50th calls it once. A broadcast of UpdateStatisReceiver's action
 * then sends the rows to the server that StandInApp.start returns. The test waits until flushing
 * stops and 50 rows have arrived, then checks that the local table is empty and that the startup
 * row kept its extras, quotes included, and the client_info "from" id.
 */
package com.raldeza.bobo.statistics;

import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInApp;
import standin.server.StandInServer;
import standin.server.StatLogs;

@RunWith(RobolectricTestRunner.class)
public class StatisticsLogUtilsTest {

	@After
	public void tearDown() {
		// Runs after every test, also when an assertion fails, so the server is stopped before the
		// next test starts it again.
		StandInApp.stop();
	}

	@Test
	public void fiftyRowsAskForAFlushAndTheAlarmSendsThemAndEmptiesTheTable() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(context);
		// Removes rows from earlier runs so that the count toward the flush starts at zero; the
		// exact 49 and 50 checks below depend on it.
		StatisticsLogUtils.clear();
		final AtomicInteger asked = new AtomicInteger();
		StatisticsLogUtils.setStatisticStatusListener(new StatisticsStatusListener() {
			public void onShouldFlushLogToServer() {
				asked.incrementAndGet();
			}
		});
		// 49 rows stay below the point that asks for a flush, so asked must still be 0; the 50th
		// row, logged next, is the one that asks.
		for (int i = 0; i < 49; i++) {
			StatisticsLogUtils.logAction("feed.play", i, "rr", "", "", "", "");
		}
		assertEquals(0, asked.get());
		StatisticsLogUtils.logAction("startup", 1, "both", "wifi", "Lenovo \"K3\"", "", "");
		assertEquals(1, asked.get());

		// the alarm's broadcast reaches the manifest receiver, which flushes
		context.sendBroadcast(new Intent(UpdateStatisReceiver.UPDATE_STATIS_ACTION));
		// Idling the main looper delivers the broadcast; the upload may finish later, so the test
		// then polls instead of asserting at once.
		shadowOf(Looper.getMainLooper()).idle();
		final StatLogs logs = server.get(StatLogs.class);
		// Both conditions are needed: rows can reach the server while mIsFlushing is still set,
		// and the table count below would then be read too early.
		waitFor(() -> !StatisticsLogUtils.mIsFlushing.get() && logs.rows.size() >= 50);
		assertEquals(50, logs.rows.size());
		assertEquals(0, new StatisticsDBHelper(context).getLogCount());
		JSONObject last = null;
		// The loop keeps the last "startup" row; only one such row is logged, so last is that row.
		for (JSONObject row : logs.rows) {
			if ("startup".equals(row.getString("identifier"))) {
				last = row;
			}
		}
		assertEquals("both", last.getString("extra1"));
		assertEquals("wifi", last.getString("extra2"));
		assertEquals("Lenovo \"K3\"", last.getString("extra3"));
		assertEquals(context.getString(com.raldeza.bobo.R.string.from_id),
				last.getJSONObject("client_info").getString("from"));
	}
}
