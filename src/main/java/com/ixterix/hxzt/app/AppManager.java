/*
 * Keeps a static stack of the app's activities so AppExit can finish them all at once.
 * getAppManager creates the instance and the stack together on first use, so addActivity and
 * AppExit only work when reached through it.
 */
package com.ixterix.hxzt.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * @ClassName: AppManager
 * @Description: Activity 栈管理,用于退出应用
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	/**
	 * 添加 Activity 到栈
	 */
	public void addActivity(Activity activity) {
		// Drops null or finishing activities before pushing, so the stack does not keep references
		// to screens already closing.
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity a = it.next();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 结束栈中所有 Activity 并退出应用
	 */
	public void AppExit() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
