/*
 * Shows one download's progress in a status-bar notification built from a custom RemoteViews
 * layout. The first updateNotification call creates the Notification and its view. Later calls
 * reuse them and repost under the same id, so one keeper tracks one download at a time. Done and
 * failed states end in an auto-cancel notification. Other states keep it ongoing, with percent and
 * size text.
 */
package com.quavivan.edu.live.teacher.support.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.util.FileUtils;
import com.quavivan.edu.live.teacher.support.http.model.Download;

/**
 * 通知栏进度条更新处理类
 */
public class DownloadNotificationKeeper {
	
	private Context context;
	private NotificationManager notificationManager;
	private Class<?> targetActivity;
	private Notification notification;
	/**
	 * Id passed to notify; keepers that share an id replace each other's notification.
	 */
	private int notificationId=1;
	
	public DownloadNotificationKeeper(Context context){
		this(context , null);
	}
	
	public DownloadNotificationKeeper(Context context , Class<?> targetActivity){
		this(context , targetActivity , 1);
	}
	
	public DownloadNotificationKeeper(Context context , Class<?> targetActivity , int notificationId){
		// The application context is kept so that the keeper holds no activity reference.
		this.context = context.getApplicationContext();
		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.targetActivity = targetActivity;
		this.notificationId = notificationId;
	}
	
	public void updateNotification(Download download){
		
		if(download == null)
			return ;
		
		String resName = download.getResName();
		RemoteViews contentView = null;
		// Created lazily on the first call; the ticker text is set only here, so it always names
		// the first download's resource.
		if(null == notification){
			String tickerText= "开始下载-"+ resName;
			notification = new Notification();
			notification.tickerText = tickerText;
			notification.icon = R.drawable.app_icon;
			contentView = new RemoteViews(context.getPackageName(), R.layout.layout_download_noti);
			notification.contentView = contentView ;
		}else{
			contentView = notification.contentView ;
		}
		
		int state = download.getState();
		long currLength = download.getCurrLength();
		long totalLength = download.getLength();
		contentView.setTextViewText(R.id.resName, resName);
		
		
		// STATE_DONE shows the completed text and STATE_FAILED the failed text. Both hide the progress
		// views and make a tap dismiss the notification. Flags are assigned, not OR-ed, so each
		// call replaces the previous flags.
		if(Download.STATE_DONE == state){
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			contentView.setViewVisibility(R.id.progressCountText, View.GONE);
			contentView.setViewVisibility(R.id.downloadProgress, View.GONE);
			contentView.setTextViewText(R.id.sizeText, "下载完成");
		}else if(Download.STATE_FAILED == state) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			contentView.setViewVisibility(R.id.progressCountText, View.GONE);
			contentView.setViewVisibility(R.id.downloadProgress, View.GONE);
			contentView.setTextViewText(R.id.sizeText, "下载失败");
		}else {
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			// Float division avoids integer truncation: 512 of 2048 bytes gives 0.25 * 100 = 25.
			// With a zero total and zero current, NaN casts to 0 and shows 0%. A positive current
			// gives infinity, which casts to Integer.MAX_VALUE and fails the range check below.
			int percent = (int) (((float) currLength) / totalLength * 100);
			if(percent>=0 && percent <=100){
				contentView.setTextViewText(R.id.progressCountText, percent+"%");
				contentView.setProgressBar(R.id.downloadProgress, 100, percent, false);
			}
			contentView.setTextViewText(R.id.sizeText, FileUtils.formatSize(currLength)+"/"+FileUtils.formatSize(totalLength));
		}
		
		// The tap intent is attached once; later updates keep the first PendingIntent.
		if (null != targetActivity && notification.contentIntent == null) {
			Intent notificationIntent = new Intent(context , targetActivity);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			notification.contentIntent = contentIntent;
		}
		notificationManager.notify(notificationId, notification);
	}
	
}
