/*
 * Wraps a scheduled thread pool for delayed and immediate background work. schedule and execute
 * return false when the task is accepted. They return true, after logging, when the pool is null,
 * shut down, or the submission throws. Once shutdown or shutdownNow has run, every later
 * submission returns true.
 */
package com.lannoto.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 处理定时线程
 */
public class LannoToScheduledExecutorService {

	/** 后台线程 */
	private ScheduledExecutorService scheduler = null;

	public LannoToScheduledExecutorService() {
		// A pool of two core threads, so two tasks can run at the same time.
		scheduler = Executors.newScheduledThreadPool(2);
	}

	/**
	 * 调用该方法，让command在delay时间执行unit
	 * command: 执行线程 delay：延迟 unit：时间单位
	 * 提交失败时返回true
	 */
	public boolean schedule(Runnable command, long delay, TimeUnit unit) {
		try {
			if (scheduler != null && !scheduler.isShutdown()) {
				scheduler.schedule(command, delay, unit);
				return false;
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK",
					"adslefeeScheduledExecutorService err:" + e);
		}
		// Reached both when the guard fails and after a caught exception, so a failed submission
		// can log twice.
		LannoToLog.e("adslefee SDK",
				"scheduler is null or isShutdown");
		return true;
	}

	/**
	 * 在后台线程执行runnable，提交失败时返回true
	 */
	public boolean execute(Runnable runnable) {
		try {
			if (scheduler != null && !scheduler.isShutdown()) {
				scheduler.execute(runnable);
				return false;
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK",
					"adslefeeScheduledExecutorService err:" + e);
		}
		LannoToLog.e("adslefee SDK",
				"scheduler is null or isShutdown");
		return true;
	}

	public void shutdown() {
		try {
			if (scheduler != null) {
				scheduler.shutdown();
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK",
					"adslefeeScheduledExecutorService err:" + e);
		}
	}

	public void shutdownNow() {
		try {
			if (scheduler != null) {
				scheduler.shutdownNow();
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK",
					"adslefeeScheduledExecutorService err:" + e);
		}
	}
}
