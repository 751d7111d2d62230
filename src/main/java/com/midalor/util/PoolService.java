/*
 * Holds two shared executors, a cached pool and a single-thread queue, plus helpers that run a
 * task on a background or UI thread; the thread with id 1 is taken to be the main thread.
 */
package com.midalor.util;

import com.midalor.service.APP;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PoolService {
	private static ExecutorService server = Executors.newCachedThreadPool();
	private static ExecutorService sServer = Executors.newSingleThreadExecutor();

	public static ExecutorService getService() {
		return server;
	}

	public static ExecutorService getsServer() {
		return sServer;
	}

	public static void runOnBackGroundThread(final Runnable run) {
		// Off the main thread the task runs inline and synchronously on the caller's thread.
		if (Thread.currentThread().getId() == 1) {
			server.execute(run);
		} else {
			run.run();
		}
	}

	public static void runOnUiThread(final Runnable run) {
		if (Thread.currentThread().getId() == 1) {
			run.run();
		} else {
			APP.getInstance().run(run);
		}
	}
}
