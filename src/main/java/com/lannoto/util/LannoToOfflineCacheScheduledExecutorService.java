/*
 * Wraps a four-thread ScheduledExecutorService so submissions report success as a boolean and log
 * failures instead of throwing. schedule and execute return false when the task was accepted and
 * true when the pool is shut down or rejects it.
 */
package com.lannoto.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 本地缓存相关线程池
 */
public class LannoToOfflineCacheScheduledExecutorService {

	private ScheduledExecutorService scheduler = null;

	public LannoToOfflineCacheScheduledExecutorService() {
		scheduler = Executors.newScheduledThreadPool(4);
	}

	public boolean schedule(Runnable command, long delay, TimeUnit unit) {
		// flag turns false only after the submission returns, so a RejectedExecutionException
		// leaves it true.
		boolean flag = true;
		try {
			if (scheduler != null && !scheduler.isShutdown()) {
				scheduler.schedule(command, delay, unit);
				flag = false;
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "adslefeeOfflineCacheScheduledExecutorService err:" + e);
		}
		if (flag)
			LannoToLog.e("adslefee SDK", "adslefeeOfflineCacheScheduledExecutorService is null or isShutdown");
		return flag;
	}

	public boolean execute(Runnable command) {
		boolean flag = true;
		try {
			if (scheduler != null && !scheduler.isShutdown()) {
				scheduler.execute(command);
				flag = false;
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "adslefeeOfflineCacheScheduledExecutorService err:" + e);
		}
		if (flag)
			LannoToLog.e("adslefee SDK", "adslefeeOfflineCacheScheduledExecutorService is null or isShutdown");
		return flag;
	}

	/**
	 * Queued tasks still run; shutdownNow below also interrupts running tasks. After either call,
	 * submissions return true.
	 */
	public void shutdown() {
		try {
			if (scheduler != null)
				scheduler.shutdown();
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "adslefeeOfflineCacheScheduledExecutorService err:" + e);
		}
	}

	public void shutdownNow() {
		try {
			if (scheduler != null)
				scheduler.shutdownNow();
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "adslefeeOfflineCacheScheduledExecutorService err:" + e);
		}
	}
}
