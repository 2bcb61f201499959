/*
 * Handles push broadcasts from the JPush SDK by switching on the intent action. Custom-message
 * extras are logged, kept in a field and stored through AppContext.addMessage. Notification extras
 * are only logged, and opening a notification launches MainActivity marked as coming from a
 * message. Registration and unknown actions are only logged.
 */
package com.ixterix.hxzt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.ui.MainActivity;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	private final String TAG = "JPushReceiver";
	private String str = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			System.out.println("注册id");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

			String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e(TAG,"onReceive - 收到消息"+msg);
			// Holds the latest custom-message extra on this receiver instance; each new message
			// overwrites it.
			str = msg;
			//保存消息
			AppContext.getInstance().addMessage(msg);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了通知");
			String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e(TAG,"onReceive - 收到通知"+msg);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知");
			String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e(TAG,"onReceive - 通知点击"+msg);
			notificationClick(context);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
	private void notificationClick(Context context) {
		Intent i = new Intent(context, MainActivity.class);  //自定义打开的界面
		// NEW_TASK is required because a receiver's Context is not an Activity, and starting an
		// activity from such a context without this flag fails.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("message", true);
		context.startActivity(i);
	}

}
