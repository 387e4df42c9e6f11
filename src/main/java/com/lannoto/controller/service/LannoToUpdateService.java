package com.lannoto.controller.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.util.LannoToBrowserSelect;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;
import com.lannoto.util.LannoToUtilTool;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 用于广告内容下载和安装，回调使用handleMessage
 */
public class LannoToUpdateService extends Service {
	private static final int DOWNLOAD_COMPLETE = 0;//下载完成
	private static final int DOWNLOAD_FAIL = 1;//下载失败
	private static final int PB_DOWNLOAD_COMPLETE = 2;//pb下载成功
	public static final int PB_DOWNLOAD_FAIL = 3;//pb下载失败
	public static final int DOWNLOAD_FAIL_AGAIN = 0;//下载失败  重新下载
	public static final int DOWNLOAD_FAIL_NOT_AGAIN = 1;//下载失败  不重新下载
	public static final int max_repeaCount = 7;//重复次数
	private String downloadDir;
	private String StartDownload = "开始下载";//开始下载
	private boolean isShowProgressBar = false;
	private int index = 0;
	private NotificationManager updateNotificationManager = null;
	private Intent updateIntent = null;
	private Intent startServiceIntent=null;
	private int count = 0;
	private Handler updateHandler =new Handler(){
		public void handleMessage(Message msg) {
			try {
				final Bean bean = (Bean)msg.obj;
				final Notification updateNotification = bean.getUpdateNotification();
				PendingIntent updatePendingIntent = bean.getUpdatePendingIntent();
				Object nc_Builder_object = bean.getNc_Builder_object();
				String title = bean.getTitle();
				ArrayList<String> durl = bean.getDurl();
				ArrayList<String> rurl = bean.getRurl();
				ArrayList<String> iurl = bean.getIurl();
				ArrayList<String> dlde = bean.getDlde();
				ArrayList<String> insb = bean.getInsb();
				ArrayList<String> inse = bean.getInse();
				String pkg = bean.getPkg();
				final String path = bean.getPath();
				switch (msg.what) {
				case DOWNLOAD_COMPLETE:
					LannoToUtil.url_list.remove(path);
					File updateFile = bean.getUpdateFile();
					File updateDir = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						updateDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadDir);
					} else {
						updateDir = new File(Environment.getExternalStorageDirectory(), downloadDir);
					}
					File saveFile = new File(updateDir.getPath(), LannoToUtilTool.getMD5Str(path) + ".apk");
					updateFile.renameTo(saveFile); //下载临时文件 改名为 *.apk
					Uri uri = Uri.fromFile(saveFile);
					Intent installIntent = new Intent();
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setAction(Intent.ACTION_VIEW);
					installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

					updatePendingIntent = PendingIntent.getActivity(LannoToUpdateService.this, 0, installIntent, 0);

					updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
					updateNotification.defaults = Notification.DEFAULT_SOUND;
					updateNotification.audioStreamType = -1;
					updateNotification.icon = android.R.drawable.stat_sys_download_done;
					updateNotificationManager.notify(msg.arg1, updateNotification);

					showDownloadDialog(saveFile, bean.getPromptInstall());
					count--;
					if (count == 0) {
						stopService(updateIntent);
					}

					break;
				case DOWNLOAD_FAIL:
					LannoToLog.w("adslefee SDK", "DOWNLOAD_FAIL  " + msg.getData().getString("faild"));
					if (msg.arg2 != DOWNLOAD_FAIL_AGAIN) {
						LannoToUtil.url_list.remove(path);
						updateNotification.defaults = Notification.DEFAULT_SOUND;
						updateNotification.audioStreamType = -1;
						updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
					}
					updatePendingIntent = PendingIntent.getActivity(LannoToUpdateService.this, msg.arg1, new Intent(), 0);
					updateNotification.icon = android.R.drawable.stat_sys_download_done;
					updateNotificationManager.notify(msg.arg1, updateNotification);
					if (msg.arg2 == DOWNLOAD_FAIL_AGAIN) {
						break;
					}
					count--;
					if (count == 0) {
						stopService(updateIntent);
					}

					break;
				case PB_DOWNLOAD_COMPLETE:
					try {
						LannoToUtil.url_list.remove(path);
						File updateFile1 = bean.getUpdateFile();
						File updateDir1 = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							updateDir1 = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadDir);
						} else {
							updateDir1 = new File(Environment.getExternalStorageDirectory(), downloadDir);
						}
						File saveFile1 = new File(updateDir1.getPath(), LannoToUtilTool.getMD5Str(path) + ".apk");
						updateFile1.renameTo(saveFile1); //下载临时文件 改名为 *.apk
						//下载完成分发
						if (dlde != null) {
							for (int j = 0; j < dlde.size(); j++) {
								new Thread(new Down_runnable(dlde.get(j),pkg)).start();
							}
						}
						if (insb != null) {
							for (int k = 0; k < insb.size(); k++) {
								new Thread(new Down_runnable(insb.get(k),pkg)).start();
							}
						}
						String toJson = new Gson().toJson(inse);
						PreferencesUtils.savePreferences(App.getContext(), pkg, toJson);
						//安装
						openFile(saveFile1);
						if (durl != null) {
							for (int i = 0; i < durl.size(); i++) {
								new Thread(new Down_runnable(durl.get(i),pkg)).start();
							}
						}
					} catch (Exception e) {

					}

					count--;
					if (count == 0) {
						stopService(updateIntent);
					}
					break;
				case PB_DOWNLOAD_FAIL:
					if (msg.arg2 == DOWNLOAD_FAIL_AGAIN) {
						LannoToLog.w("adslefee SDK", "PB_DOWNLOAD_FAIL  " + msg.getData().getString("faild"));
						break;
					}
					LannoToBrowserSelect.open(LannoToUpdateService.this, null, path);
					LannoToUtil.url_list.remove(path);
					LannoToLog.w("adslefee SDK", "PB_DOWNLOAD_FAIL  " + msg.getData().getString("faild"));
					count--;
					if (count == 0) {
						stopService(updateIntent);
					}
					break;

				default:
					count--;
					if (count == 0) {
						stopService(updateIntent);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LannoToLog.w("adslefee SDK", "updateService handler error ",e);
			}


		}


	};


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		try{
		downloadDir = String.format("lefee/%s/download/", "w");
		if(intent==null) {
			LannoToLog.w("adslefee SDK","UpdateService intent == null,启动下载服务失败");
			return;
		}
		
		String uri = intent.getStringExtra("lefee_link");
		String title = intent.getStringExtra("lefee_title");
		int promptInstall = 2;
		int noV4_downloadCount = intent.getIntExtra("downloadCount", 0);
		long noV4_falseDownSize = intent.getLongExtra("noV4_falseDownSize", 0);
		long noV4_trueDownSize = intent.getLongExtra("noV4_trueDownSize", 0);
		long noV4_TotalSize = intent.getLongExtra("noV4_TotalSize", 0);
		boolean noV4_isNoticeWait = intent.getBooleanExtra("noV4_isNoticeWait", false);
		int pb_truedownloadSize = intent.getIntExtra("v4_truedownloadSize", 0);
		int pb_falsedownloadSize = intent.getIntExtra("v4_falsedownloadSize", 0);
		long v4_startTime = intent.getLongExtra("v4_startTime", 0);
		if(TextUtils.isEmpty(title)) {
			title = "";
		}
		//去重
		if(com.lannoto.util.LannoToUtil.url_list==null||com.lannoto.util.LannoToUtil.url_list.size()<=0) {
			com.lannoto.util.LannoToUtil.url_list.add(uri);
			
		}else {
			if(com.lannoto.util.LannoToUtil.url_list.contains(uri)) {
				Toast.makeText(this, title+"正在下载", Toast.LENGTH_SHORT).show();
				Runnable runnable=new Runnable() {
					
					@Override
					public void run() {
						getRealUrl(uri);
					}
				};
				new Thread(runnable).start(); 
				return;
			}else {
				com.lannoto.util.LannoToUtil.url_list.add(uri);
			}
		}
		
		LannoToLog.v("adslefee SDK", "updateService path: "+uri);
		
		count++;
		startServiceIntent = intent;
		index++;
		final String path = uri;
		ArrayList<String> durl =	intent.getStringArrayListExtra("durl");
		ArrayList<String> rurl =	intent.getStringArrayListExtra("rurl");
		ArrayList<String> iurl =	intent.getStringArrayListExtra("iurl");
		ArrayList<String> dldb =	intent.getStringArrayListExtra("dldb");
		ArrayList<String> dlde =	intent.getStringArrayListExtra("dlde");
		ArrayList<String> insb =	intent.getStringArrayListExtra("insb");
		ArrayList<String> inse =	intent.getStringArrayListExtra("inse");
		String pkg = intent.getStringExtra("pkg");
		try {
			if(Class.forName("android.support.v4.app.NotificationCompat$Builder")!=null) {
				isShowProgressBar = true;
			}else {
				isShowProgressBar = false;
			}
		} catch (Exception e) {
			isShowProgressBar = false;
		}
		LannoToLog.d("adslefee SDK", "isSupportV4:   "+isShowProgressBar);
		LannoToLog.d("adslefee SDK", "updateservice promptInstall :"+promptInstall);

		final File  updateDir;
		final File updateFile;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				updateDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadDir);
			} else {
				updateDir = new File(Environment.getExternalStorageDirectory(), downloadDir);
			}
			File saveFile = new File(updateDir.getPath(), LannoToUtilTool.getMD5Str(path) + ".apk");
			if(saveFile.exists()){
				saveFile.delete();
			}
			updateFile = new File(updateDir.getPath(),LannoToUtilTool.getMD5Str(path)+".apk.temp");
		}else{
			updateDir = null;
			updateFile =null;
		}
		Toast.makeText(this, title+StartDownload, Toast.LENGTH_SHORT).show();
		updateNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
		// create the updateIntent
		updateIntent = new Intent(LannoToUpdateService.this,LannoToUpdateService.class);
		PendingIntent updatePendingIntent = PendingIntent.getActivity(LannoToUpdateService.this,0,updateIntent, 0);

		try{
			int final_index = index;
			new Thread(new pb_DownLoad(0,v4_startTime,pb_truedownloadSize,pb_falsedownloadSize,promptInstall,null,null,updatePendingIntent,final_index,updateFile,updateDir,path,title,durl,rurl,iurl,pkg,dldb,dlde,insb,inse)).start();
		}catch( Exception ex)
		{
			ex.printStackTrace();
		}
		super.onStart(intent, startId);
		}catch(Exception e) {
			e.printStackTrace();
			stopSelf();
		}
	}
	class Down_runnable implements Runnable {
		private String durl;
		private String pkg;
		public Down_runnable(String durl,String pkg) {
			this.pkg = pkg;
			this.durl = durl;
		}
		@Override
		public void run() {
			int statusCodeByGetType = new LannoToNetWorkHelper().getStatusCodeByGetType(durl);
			LannoToLog.d("adslefee SDK", "durlSpection ResponseCode is " + statusCodeByGetType+"  "+pkg);
		}
	}
	private void showDownloadDialog( final File file,int promptInstall){
		if(file==null) {
			return;
		}
		switch (promptInstall) {
		case 1:
			//显示提示
			if(LannoToDeviceInfo.isPermission(LannoToUpdateService.this,"android.permission.SYSTEM_ALERT_WINDOW")){
				//弹窗提示
				AlertDialog.Builder builder = new AlertDialog.Builder(LannoToUpdateService.this);
				builder.setMessage("下载完成，确定安装吗?")
				.setTitle("提示")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						openFile(file);

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

				AlertDialog ad = builder.create();
				Window window = ad.getWindow();								
				window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				ad.show();

			}else{
				openFile(file);
			}break;
		case 2:
			openFile(file);
			break;
		default:
			break;
		}
	}

	private void openFile(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String packageName = LannoToDeviceInfo.getPackageName(LannoToUpdateService.this);
			LannoToLog.e("file " + file.getAbsolutePath());
			Uri apkUri = FileProvider.getUriForFile(this, packageName + ".lefeefileprovider", file);
			Intent intent_n = new Intent(Intent.ACTION_VIEW);
			intent_n.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent_n.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent_n.setDataAndType(apkUri, "application/vnd.android.package-archive");
			startActivity(intent_n);
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}
	private class pb_DownLoad implements Runnable{

		private int truedownloadSize;
		private int repeaCount;
		private int downloadSize;
		private int falsedownloadSize=0;
		private long v4_startTime;
		private long startTime;
		private long curTime;
		private int downloadSpeed = 0;
		private int usedTime = 0;
		int promptInstall;
		File updateFile,updateDir;
		String path;
		String title;
		ArrayList<String> durl;
		ArrayList<String> rurl;
		ArrayList<String> iurl;
		String pkg;
		ArrayList<String> dldb;
		ArrayList<String> dlde;
		ArrayList<String> insb;
		ArrayList<String> inse;
		int index;
		Message message = updateHandler.obtainMessage();

		
		public pb_DownLoad(int repeaCount,long v4_startTime,int truedownloadSize,int falsedownloadSize,int promptInstall, Class<?> nc_Builder, Object nc_Builder_object, PendingIntent updatePendingIntent, int index, File updateFile, File updateDir, String path, String title, ArrayList<String> durl, ArrayList<String> rurl, ArrayList<String> iurl, String pkg, ArrayList<String> dldb, ArrayList<String> dlde, ArrayList<String> insb, ArrayList<String> inse) {
			this.repeaCount = repeaCount;
			this.truedownloadSize = truedownloadSize;
			this.falsedownloadSize = falsedownloadSize;
			this.v4_startTime = v4_startTime;
			this.index = index;
			this.updateFile = updateFile;
			this.updateDir = updateDir;
			this.path = path;
			this.title = title;
			this.durl = durl;
			this.rurl = rurl;
			this.iurl = iurl;
			this.pkg = pkg;
			this.promptInstall = promptInstall;
			this.dldb = dldb;
			this.dlde = dlde;
			this.insb = insb;
			this.inse = inse;

		}

		@Override
		public void run() {
			//名称可能为空，这里从下载链接中再次获取名称
			if(TextUtils.isEmpty(title)||title.equals("APK")) {
				if(TextUtils.isEmpty(path)) {
					stopSelf();//没有获取名称且下载链接为空 直接退出Service
					return;
				}
				String[] title_list = path.split("/");
				title = title_list[title_list.length-1];
			}
			Bean bean = new Bean();
			bean.setTitle(title);
			bean.setNc_Builder(null);
			bean.setNc_Builder_object(null);
			bean.setUpdateFile(updateFile);
			bean.setDurl(durl);
			bean.setRurl(rurl);
			bean.setIurl(iurl);
			bean.setPkg(pkg);
			bean.setPath(path);
			bean.setDldb(dldb);
			bean.setDlde(dlde);
			bean.setInsb(insb);
			bean.setInse(inse);
			bean.setPromptInstall(promptInstall);
			message.what = PB_DOWNLOAD_COMPLETE;
			message.obj = bean;
			message.arg1 = index;
			try{

				if(!updateDir.exists()){
					updateDir.mkdirs();
				}
				if(truedownloadSize==0) {
					if(updateFile.exists()) {
						LannoToLog.d("adslefee SDK","pb_DownLoad 不是续传，有该url临时文件，删除");
						updateFile.delete();//有该url临时文件，但不是续传，删除
					}
				}
				if(!updateFile.exists()){
					updateFile.createNewFile();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				message.what = PB_DOWNLOAD_FAIL;
				message.arg2 = DOWNLOAD_FAIL_NOT_AGAIN;
				Bundle data = new Bundle();
				data.putString("faild", "\""+title+"\""+"下载失败，您的SD卡存在异常。");
				message.setData(data);
				updateHandler.sendMessage(message);
				return;
			}
			
			try {
				if(dldb!=null){
					for (int i = 0; i < dldb.size(); i++) {
						new Thread(new Down_runnable(dldb.get(i),pkg)).start();
					}
				}
				URL url = new URL(path);
				int contentLength = url.openConnection().getContentLength();
				LannoToLog.v("adslefee SDK", "pb_down fileSize:  " + contentLength);
				LannoToFileDownLoadThread fileDownLoadThread = new LannoToFileDownLoadThread(url, updateFile);
				if(truedownloadSize!=0){
					//续传
					fileDownLoadThread.setDownloadSize(truedownloadSize);
				}
				fileDownLoadThread.setName("downloadThread");
				fileDownLoadThread.start();

				

				boolean stop=false;
				if(v4_startTime!=0){
					startTime = v4_startTime;
				}else{
					startTime = System.currentTimeMillis();
				}
				while (!stop) {
					downloadSize = 0;
					if (falsedownloadSize > contentLength * 0.5) {
						if (fileDownLoadThread.getDownloadSize() >= falsedownloadSize) {
							//正常下载，stop 不变
							downloadSize = downloadSize + fileDownLoadThread.getDownloadSize();
						} else {
							//送回假值
							downloadSize = falsedownloadSize = falsedownloadSize + 100;
						}
					} else {
						downloadSize = falsedownloadSize = fileDownLoadThread.getDownloadSize() * 2;
					}

					stop=fileDownLoadThread.isFinished();
					if (fileDownLoadThread.isError()) {
						LannoToLog.v("adslefee SDK", "pb_DownLoad repeaCount == " + repeaCount);
						if (repeaCount < max_repeaCount) {
							repeaCount++;
							message.what = PB_DOWNLOAD_FAIL;
							message.arg2 = DOWNLOAD_FAIL_AGAIN;
							Bundle data = new Bundle();
							data.putLong("v4_startTime", startTime);
							data.putInt("v4_falsedownloadSize", falsedownloadSize);
							data.putInt("v4_truedownloadSize", fileDownLoadThread.getDownloadSize());
							data.putString("faild", "\"" + title + "\"" + "下载失败，等待自动恢复下载。");
							message.setData(data);
							updateHandler.sendMessage(message);
						} else {
							message.what = PB_DOWNLOAD_FAIL;
							message.arg2 = DOWNLOAD_FAIL_NOT_AGAIN;
							Bundle data = new Bundle();
							data.putString("faild", "\"" + title + "\"" + "下载失败。");
							message.setData(data);
							updateHandler.sendMessage(message);
							return;
						}
						//等待网络恢复后继续下载
						while (true) {
							try {
								Thread.sleep(5000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							if(isNetworkConnected(LannoToUpdateService.this)){
								new Thread(new pb_DownLoad( repeaCount,startTime,fileDownLoadThread.getDownloadSize(),falsedownloadSize,promptInstall, null, null, null,index,updateFile,updateDir,path,title,durl,rurl,iurl,pkg,dldb,dlde,insb,inse)).start();

								break;
							}

						}
						return;
					}

					//算下载速度
					curTime = System.currentTimeMillis();
					usedTime = (int) ((curTime - startTime) / 1000);
					if (usedTime == 0)
						usedTime = 1;
					downloadSpeed = (downloadSize / usedTime) / 1024;
					Thread.sleep(1000);
					if (downloadSpeed != 0) {
						getTimeFromInt((contentLength - downloadSize) / downloadSpeed);
					}
				}
				updateHandler.sendMessage(message);

			}catch (Exception e) {
				e.printStackTrace();
				message.what = PB_DOWNLOAD_FAIL;
				message.arg2 = DOWNLOAD_FAIL_NOT_AGAIN;
				Bundle data = new Bundle();
				data.putString("faild", "\"" + title + "\"" + "下载失败。");
				message.setData(data);
				updateHandler.sendMessage(message);
			}
			
		}
		

	}
	class updateRunnable implements Runnable{

		int repeaCount;
		int downloadCount;
		long noV4_TotalSize;
		long nov4_falselength;
		long nov4_truelength;
		boolean nov4_isWait;
		Notification updateNotification;
		PendingIntent updatePendingIntent;
		int index;
		File updateFile;
		File updateDir;
		String path;
		String title;
		ArrayList<String> durl;
		ArrayList<String> rurl;
		ArrayList<String> iurl;
		String pkg;
		int promptInstall;
		Message message = updateHandler.obtainMessage();
		public updateRunnable(int repeaCount, int downloadCount, long noV4_TotalSize, long nov4_falselength, long nov4_truelength,
				boolean nov4_isWait, int promptInstall, Notification updateNotification, PendingIntent updatePendingIntent, int index,
				File updateFile, File updateDir, String path, String title, ArrayList<String> durl, ArrayList<String> rurl,
				ArrayList<String> iurl, String pkg) {
			this.repeaCount = repeaCount;
			this.downloadCount = downloadCount;
			this.noV4_TotalSize = noV4_TotalSize;
			this.nov4_falselength = nov4_falselength;
			this.nov4_truelength = nov4_truelength;
			this.nov4_isWait = nov4_isWait;
			this.updateNotification = updateNotification;
			this.updatePendingIntent = updatePendingIntent;
			this.index = index;
			this.updateFile = updateFile;
			this.updateDir = updateDir;
			this.path = path;
			this.title = title;
			this.durl = durl;
			this.rurl = rurl;
			this.iurl = iurl;
			this.pkg = pkg;
			this.promptInstall = promptInstall;
			
		}

		public void run() {
			//名称可能为空，这里从下载链接中再次获取名称
			if(TextUtils.isEmpty(title)||title.equals("APK")) {
				path = getRealUrl(path);
				if(TextUtils.isEmpty(path)) {
					stopSelf();//没有获取名称且下载链接为空 直接退出Service
					return;
				}
				String[] title_list = path.split("/");
				title = title_list[title_list.length-1];
			}
			Bean bean = new Bean();
			bean.setTitle(title);
			bean.setUpdateNotification(updateNotification);
			bean.setUpdateFile(updateFile);
			bean.setUpdateDir(updateDir);
			bean.setDurl(durl);
			bean.setRurl(rurl);
			bean.setIurl(iurl);
			bean.setPkg(pkg);
			bean.setPath(path);
			bean.setPromptInstall(promptInstall);
			message.what = DOWNLOAD_COMPLETE;
			message.obj = bean;
			message.arg1 = index;
			updateNotification.flags |= Notification.FLAG_ONGOING_EVENT;
			updateNotificationManager.notify(index, updateNotification);	
			try{

				if(!updateDir.exists()){
					updateDir.mkdirs();
				}
				if(nov4_truelength==0) {
					if(updateFile.exists()) {
						LannoToLog.d("adslefee SDK","updateRunnable 不是续传，有该url临时文件，删除");
						updateFile.delete();//有该url临时文件，但不是续传，删除
					}
				}
				if(!updateFile.exists()){
					updateFile.createNewFile();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				message.arg2 = DOWNLOAD_FAIL_NOT_AGAIN;
				Bundle data = new Bundle();
				data.putString("faild", "\""+title+"\""+"下载失败，您的SD卡存在异常。");
				message.setData(data);
				updateHandler.sendMessage(message);
				return;
			}
			
			try {
				if(downloadUpdateFile( repeaCount, downloadCount, message,noV4_TotalSize,nov4_falselength,nov4_truelength,nov4_isWait, path,updateFile,updateNotification,index,updatePendingIntent,title)>0){
					updateHandler.sendMessage(message);
				}	
			}catch (Exception e) {
				e.printStackTrace();
				LannoToLog.w("adslefee SDK", "updateRunnable error",e);
			}
		}

	}
	//单线程文件下载
	public long downloadUpdateFile(int repeaCount, int downloadCount, Message message, long noV4_TotalSize, long nov4_falselength, long nov4_truelength, boolean nov4_isWait, String url,File file,Notification notification,int notificationID,PendingIntent updatePendingIntent,String title){
		Bean bean = (Bean)message.obj;


		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		long totalSize=0;
		long falselength=nov4_falselength;
		long truelength=nov4_truelength;
		boolean isWait=nov4_isWait;
		final int SHOWPROGRESS = 10;
		long returnLen = 0;
		try{

			try{
				URL mUrl = new URL(url);
				conn =   (HttpURLConnection) mUrl.openConnection();
				conn.setRequestProperty("User-Agent", "PacificHttpClient");
				//续传时从已下载的位置开始
				if(truelength!=0&&falselength!=0){					
					conn.setRequestProperty("RANGE", "bytes=" + (truelength) + "-");
				}

				if (downloadCount != 0){
					updateNotificationManager.notify(notificationID, notification);
				}
				if(noV4_TotalSize == 0){
					totalSize = conn.getContentLength();
				}else{
					totalSize = noV4_TotalSize;
				}

				conn.setConnectTimeout(10*1000);//socket超时
				conn.setReadTimeout(30*1000);//read超时
				LannoToLog.d("adslefee SDK","下载长度为：  "+totalSize);
				
				if(conn.getResponseCode() == 404){
					LannoToLog.e("adslefee SDK","downloadUpdateFile code == 404");
					return 0;
				}	
				is = conn.getInputStream(); 

				fos = new FileOutputStream(file,true);
				byte[] buffer = new byte[10*1024];
				int len = 0;
				boolean isStart = true;
				while((len=is.read(buffer))>0){
					fos.write(buffer,0, len);
					truelength+=len;
					//开始阶段按双倍计算，之后都计算真值
					if(isStart&&!isWait){
						falselength+=len*2;
					}
					
					if(falselength<totalSize*0.5){
						returnLen = falselength;
					}else {
						returnLen = truelength;
						if(truelength<falselength) {
							isWait = true;
						}else {
							isWait = false;
						}
						isStart = false;
					}
					notification.tickerText = title+StartDownload;	
					if(totalSize == -1){
						//没有总长度			
						if (downloadCount == 0){
							downloadCount = 1;
							updateNotificationManager.notify(notificationID, notification);
						}

					}else{
						if (!isWait && (downloadCount== 0||(int)(returnLen*100/totalSize) - SHOWPROGRESS > downloadCount)){
							downloadCount += SHOWPROGRESS;
							updateNotificationManager.notify(notificationID, notification);
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
				LannoToLog.d("adslefee SDK","no v4 repeaCount:　"+repeaCount);
				if(repeaCount<max_repeaCount) {
					repeaCount++;
					message.what = DOWNLOAD_FAIL;
					message.arg2 = DOWNLOAD_FAIL_AGAIN;
					Bundle data = new Bundle();
					data.putString("faild", "\""+title+"\""+"下载失败，等待自动恢复下载。");
					message.setData(data);
					updateHandler.sendMessage(message);
					//等待网络恢复后继续下载
					while (true) {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						if(isNetworkConnected(LannoToUpdateService.this)){
							notification.flags |= Notification.FLAG_ONGOING_EVENT;
							notification.icon = android.R.drawable.stat_sys_download;
							int promptInstall = bean.getPromptInstall();
							File updateFile = bean.getUpdateFile();
							File updateDir = bean.getUpdateDir();
							String path = bean.getPath();
							ArrayList<String> durl = bean.getDurl();
							ArrayList<String> rurl = bean.getRurl();
							ArrayList<String> iurl = bean.getIurl();
							String pkg = bean.getPkg();

							new Thread(new updateRunnable(repeaCount,downloadCount,totalSize,falselength,truelength,isWait,promptInstall,notification,updatePendingIntent,notificationID,updateFile,updateDir,path,title,durl,rurl,iurl,pkg)).start();
							break;
						}

					}

				}else {
					message.what = DOWNLOAD_FAIL;
					message.arg2 = DOWNLOAD_FAIL_NOT_AGAIN;
					Bundle data = new Bundle();
					data.putString("faild", "\""+title+"\""+"下载失败");
					message.setData(data);
					updateHandler.sendMessage(message);
				}
				return 0;

			}
		}finally{

			if(conn != null)
				conn.disconnect();
			if(is!=null)
				try{
					is.close();
				}catch(IOException ex){
					ex.printStackTrace();
				}

			if(fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return returnLen;
	}

	public static String getTimeFromInt(int second) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH时mm分ss秒");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String time = sdf.format(second);
		if (time.startsWith("00时")) {
			time = time.replace("00时", "");
		}
		if (time.startsWith("00分")) {
			time = time.replace("00分", "");
		}

		return time;
	}
	class Bean{
		private int promptInstall = 0;
		Class<?> nc_Builder;
		public File getUpdateDir() {
			return updateDir;
		}

		public void setUpdateDir(File updateDir) {
			this.updateDir = updateDir;
		}


		Object nc_Builder_object;
		Notification updateNotification;
		PendingIntent updatePendingIntent;
		File updateFile,updateDir;
		private String path;
		String title;
		private ArrayList<String> durl;
		private ArrayList<String> rurl;
		private ArrayList<String> iurl;
		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}



		private ArrayList<String> dldb;
		private ArrayList<String> dlde;
		private ArrayList<String> insb;
		private ArrayList<String> inse;
		public Class<?> getNc_Builder() {
			return nc_Builder;
		}

		public ArrayList<String> getDldb() {
			return dldb;
		}

		public void setDldb(ArrayList<String> dldb) {
			this.dldb = dldb;
		}

		public ArrayList<String> getDlde() {
			return dlde;
		}

		public void setDlde(ArrayList<String> dlde) {
			this.dlde = dlde;
		}

		public ArrayList<String> getInsb() {
			return insb;
		}

		public void setInsb(ArrayList<String> insb) {
			this.insb = insb;
		}

		public ArrayList<String> getInse() {
			return inse;
		}

		public void setInse(ArrayList<String> inse) {
			this.inse = inse;
		}

		public void setNc_Builder(Class<?> nc_Builder) {
			this.nc_Builder = nc_Builder;
		}

		public Object getNc_Builder_object() {
			return nc_Builder_object;
		}

		public void setNc_Builder_object(Object nc_Builder_object) {
			this.nc_Builder_object = nc_Builder_object;
		}

		private String pkg;
		public String getPkg() {
			return pkg;
		}

		public void setPkg(String pkg) {
			this.pkg = pkg;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public PendingIntent getUpdatePendingIntent() {
			return updatePendingIntent;
		}

		public void setUpdatePendingIntent(PendingIntent updatePendingIntent) {
			this.updatePendingIntent = updatePendingIntent;
		}

		public Notification getUpdateNotification() {
			return updateNotification;
		}

		public void setUpdateNotification(Notification updateNotification) {
			this.updateNotification = updateNotification;
		}

		public File getUpdateFile() {
			return updateFile;
		}

		public void setUpdateFile(File updateFile) {
			this.updateFile = updateFile;
		}

		public int getPromptInstall() {
			return promptInstall;
		}

		public void setPromptInstall(int promptInstall) {
			this.promptInstall = promptInstall;
		}

		public ArrayList<String> getDurl() {
			return durl;
		}

		public void setDurl(ArrayList<String> durl) {
			this.durl = durl;
		}

		public ArrayList<String> getIurl() {
			return iurl;
		}

		public void setIurl(ArrayList<String> iurl) {
			this.iurl = iurl;
		}

		public ArrayList<String> getRurl() {
			return rurl;
		}

		public void setRurl(ArrayList<String> rurl) {
			this.rurl = rurl;
		}

	}
	//跟随302跳转获取真实下载地址
	private String getRealUrl(String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(6*1000);
			int code = conn.getResponseCode();
			LannoToLog.v("adslefee SDK","getRealUrl responseCode "+code );
			if (code == 302) {
				String location = conn.getHeaderField("Location");
				if(TextUtils.isEmpty(location)) {
					LannoToLog.w("adslefee SDK", "updateService 302 getHeaderField is null");
					return null;
				}
				
				path = getRealUrl(location);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.e("adslefee SDK", "updateService getRealUrl  Exception ", e);
			return null;
		}
		
		return path;
	}

	//返回当前网络是否可用
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;

	}



}
