/*
 * Turns the text view into a resend countdown. startTimer starts a background Timer that ticks
 * once a second and posts each remaining count to a main-thread Handler. The Handler shows the
 * count and disables clicks. When the count reaches zero it restores the title and clickability.
 * Detaching from the window cancels the timer, drops queued messages and restores the title.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeTextView extends TextView{
	private String textTitle = "获取验证码";
	private int time = 61;
	/**
	 * Volatile because the Timer thread and the calling thread both read and write it.
	 */
	private volatile int timerTime = time;
	
	public AuthCodeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AuthCodeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AuthCodeTextView(Context context) {
		super(context);
	}
	
	public String getTextTitle() {
		return textTitle;
	}
	
	public void setTextTitle(String textTitle) {
		this.textTitle = textTitle;
	}
	
	public int getTime() {
		return time;
	}
	
	public void setTime(int time) {
		this.time = time;
		// Also resets the running count, so the next startTimer begins from the new value.
		this.timerTime = time;
	}


	private Timer timer;
	private TimerTask task;
	
	public void startTimer(){
		// Cancelling the previous timer stops two tasks from decrementing the same count.
		if (timer != null) {
			timer.cancel();
		}
		// With the default 61, this step shows 60 at once. The ticks then show 59, 58 and so on
		// down to 0.
		timerTime--;
		timer = new Timer();
		task = new TimerTask() {  
            @Override  
            public void run() {  
                timerTime--;
                UIHandler.obtainMessage(1, timerTime, 0).sendToTarget();
                if (timerTime <= 0) {
                	// Resetting before message 0 lets the next startTimer begin from the full
                	// time.
                	timerTime = time;
					UIHandler.sendEmptyMessage(0);
				}
            }  
        };  
        timer.schedule(task, 1000, 1000);
        UIHandler.obtainMessage(1, timerTime, 0).sendToTarget();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
		// Removing every queued message keeps a late tick from overwriting the restored title.
		UIHandler.removeCallbacksAndMessages(null);
		timerTime = time;
		setText(textTitle);
		setClickable(true);
	}
	
	// 0: countdown finished, restore title; 1: show remaining seconds
	private Handler UIHandler = new Handler() {
		public void handleMessage(Message msg) {        
			switch (msg.what) {
				case 0:
					Log.e("test", textTitle);
					timer.cancel();
					setText(textTitle);
					setClickable(true);
					AuthCodeTextView.this.invalidate();
					break;
				case 1:
					setClickable(false);
					setText(String.valueOf(msg.arg1) + "秒后重试");
					AuthCodeTextView.this.invalidate();
					break;
			}
		}
	};
	private AuthCodeTextView actv;
	
	private Runnable btnRefreshClickable = new Runnable() {
		@Override
		public void run() {
			timer.cancel();
			Log.e("test", textTitle);
			actv.setText(textTitle);
			actv.setClickable(true);
			actv.invalidate();
		}
	};
	private Runnable btnRefreshUnclickable = new Runnable() {
		@Override
		public void run() {
			actv.setClickable(false);
			actv.setText(String.valueOf(time));
			actv.invalidate();
		}
	};
	{
		actv = this;
	}
	
}
