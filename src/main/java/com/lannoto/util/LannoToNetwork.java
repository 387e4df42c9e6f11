/*
 * Polls connectivity on a background thread and calls a delegate once the device has an available
 * network. startNetworkJudge queues a JudgeNetworkRunnable on a shared single-thread scheduler and
 * records it in a static list, so stopAllNetworkRunnable can flag every recorded one to stop.
 */
package com.lannoto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** 刷新网络状态*/
public class LannoToNetwork {
	/**
	 * One thread only: a runnable still polling holds up any later one queued here until it ends.
	 */
	public static final ScheduledExecutorService scheduler =
			Executors.newScheduledThreadPool(1);
	private static final ArrayList<JudgeNetworkRunnable> runnableList = new ArrayList<LannoToNetwork.JudgeNetworkRunnable>();
	
	public void startNetworkJudge(NetworkJudgeDelegate networkJudgeDelegate,Context context){
		LannoToLog.v("adslefee SDK", "start NetworkJudge");
		JudgeNetworkRunnable judgeNetworkRunnable = new JudgeNetworkRunnable(networkJudgeDelegate, context);
		runnableList.add(judgeNetworkRunnable);
		scheduler.schedule(judgeNetworkRunnable, 0, TimeUnit.SECONDS);
	}

	/** 判断网络是否连通*/
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		// A null context or no active network both count as not connected.
		return false;
	}

	class JudgeNetworkRunnable implements Runnable{
		public boolean flag = true;
		NetworkJudgeDelegate networkJudgeDelegate;
		Context context;
		public JudgeNetworkRunnable(NetworkJudgeDelegate delegate,Context context){
			networkJudgeDelegate = delegate;
			this.context = context;
		}
		@Override
		public void run() {	
			/*当网络没有连通并且相应的flag=true 时进行请求*/
			boolean flag = true;
			// The local flag shadows the field; the loop needs both true, so it ends after a
			// success or once stopAllNetworkRunnable clears the field, which is seen only after
			// the current 15-second sleep.
			boolean networkResult = false;
			while(flag && this.flag){
				try{
					networkResult = isNetworkConnected(context);
					LannoToLog.v("adslefee SDK", "networkResult is "+networkResult);
					if(!networkResult){
						Thread.sleep(15000);
					}else{
						networkJudgeDelegate.NetworkConnectedSuccess();
						//停止自己这这个任务,则刚好退出
					}
					flag = !networkResult;
				}catch (Exception e) {
					LannoToLog.e("adslefee SDK", "JudgeNetworkRunnable error",e);
					// Any exception, an interrupted sleep included, ends polling without calling
					// the delegate.
					break;
				}
			}

		}
	}

	/**网络通畅的响应事件*/
	public interface NetworkJudgeDelegate{
		public void NetworkConnectedSuccess();
	}

	public static void stopAllNetworkRunnable(){
		if(runnableList!=null){
			for (JudgeNetworkRunnable judgeRunnable : runnableList) {
				judgeRunnable.flag = false;
			}
		}
		runnableList.clear();
	}
}
