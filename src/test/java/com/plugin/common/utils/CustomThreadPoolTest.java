package com.plugin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CustomThreadPoolTest {

	@Test
	public void submittedWorkRunsOffTheCallerAndNamedWorkInOrder() throws Exception {
		final CountDownLatch done = new CountDownLatch(11);
		final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
		final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
		CustomThreadPool.getInstance().excute(new CancellableRunnable(new Runnable() {
			public void run() {
				threads.add(Thread.currentThread());
				done.countDown();
			}
		}));
		for (int i = 0; i < 10; i++) {
			final int n = i;
			CustomThreadPool.getInstance().excuteWithSpecialThread("ImageDownloader", new Runnable() {
				public void run() {
					order.add(n);
					done.countDown();
				}
			});
		}
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(threads.get(0) != Thread.currentThread());
		assertTrue(threads.get(0).getName().startsWith("CustomThreadPool-"));
		assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), order);
	}
}
