package com.ixterix.hxzt.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixterix.hxzt.app.AppManager;

/**
 * 双击返回键退出程序；另提供防止短时间内重复打开页面的判断。
 */
public class DoubleClickExitHelper {

	// 两次返回键的最大间隔
	private static final long EXIT_INTERVAL = 2000;
	// 两次打开页面的最小间隔
	private static final long START_INTERVAL = 1000;

	private final Activity mActivity;
	private long mLastBackTime;
	private long mLastStartTime;
	private Toast mBackToast;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 处理返回键：第一次按下提示“再按一次退出程序”，2 秒内再按则结束所有页面退出程序。
	 * Returns true for the back key (consumed), false for any other key. Auto-repeat events of
	 * a held key are consumed without counting as a second press.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event != null && event.getRepeatCount() > 0) {
			return true;
		}
		long now = SystemClock.elapsedRealtime();
		if (mLastBackTime > 0 && now - mLastBackTime < EXIT_INTERVAL) {
			mLastBackTime = 0;
			if (mBackToast != null) {
				mBackToast.cancel();
			}
			AppManager.getAppManager().AppExit();
			if (!mActivity.isFinishing()) {
				mActivity.finish();
			}
		} else {
			mLastBackTime = now;
			if (mBackToast == null) {
				mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
			}
			mBackToast.show();
		}
		return true;
	}

	/**
	 * 防止重复打开页面：距上次允许打开不足 1 秒时返回 false，否则记录本次时间并返回 true。
	 */
	public boolean onStartActivity() {
		long now = SystemClock.elapsedRealtime();
		if (mLastStartTime > 0 && now - mLastStartTime < START_INTERVAL) {
			return false;
		}
		mLastStartTime = now;
		return true;
	}

}
