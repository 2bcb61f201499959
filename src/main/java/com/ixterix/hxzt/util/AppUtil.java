package com.ixterix.hxzt.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 设备与已安装应用相关的工具方法
 */
public class AppUtil {

	private AppUtil() {
	}

	/**
	 * 判断屏幕是否有虚拟按键栏（导航栏）：屏幕真实尺寸大于应用可用尺寸即认为有。
	 * Below API 17 the real size cannot be read, and false is returned.
	 */
	public static boolean hasSoftKeys(WindowManager windowManager) {
		if (windowManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return false;
		}
		Display display = windowManager.getDefaultDisplay();

		DisplayMetrics realMetrics = new DisplayMetrics();
		display.getRealMetrics(realMetrics);

		DisplayMetrics usableMetrics = new DisplayMetrics();
		display.getMetrics(usableMetrics);

		return realMetrics.widthPixels - usableMetrics.widthPixels > 0
				|| realMetrics.heightPixels - usableMetrics.heightPixels > 0;
	}

	/**
	 * 判断指定包名的应用是否已安装。
	 * From Android 11 on, the package must be declared under &lt;queries&gt; in the manifest,
	 * otherwise it is reported as not installed.
	 */
	public static boolean isClientAvailable(Activity activity, String packageName) {
		if (activity == null || packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
