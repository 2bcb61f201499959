/*
 * Shares one cached thread pool through a lazily created holder singleton. execute recreates the
 * pool if shutDownAll has stopped it, so tasks submitted after a shutdown run on a fresh pool.
 */
package com.ixterix.hxzt.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MThreadPool {
	ExecutorService cachedThreadPool = null;
	private static MThreadPool instance = null;

	public MThreadPool() {
		initPool();
	}

	private void initPool(){
		cachedThreadPool = Executors.newCachedThreadPool();
	}

	private static class SingleTonHolder {
		private static MThreadPool threadPool = new MThreadPool();
	}

	public static MThreadPool getInstance() {
		return SingleTonHolder.threadPool;
	}

	public synchronized void shutDownAll() {
		cachedThreadPool.shutdownNow();
	}

	public synchronized void execute(Runnable task) {
		if (cachedThreadPool.isShutdown()) {
			initPool();
		}
		cachedThreadPool.execute(task);
	}
}
