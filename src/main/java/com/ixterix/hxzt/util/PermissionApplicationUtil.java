/*
 * Each method checks one runtime permission; if it is not yet granted, the method logs this and
 * asks the system for it on behalf of the given activity.
 */
package com.ixterix.hxzt.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class PermissionApplicationUtil {

    /**
     * 申请手机SD权限
     *
     * @param activity
     */
    public static void permissinStorage(Activity activity) {
        // All three methods use request code 1, so the activity's result callback must inspect the
        // returned permission names to tell the requests apart. An already granted permission
        // triggers no request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {  //判断申请SD卡权限
            Log.i("PermissionApplicationUtil", "没有SD卡权限");
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * 申请定位
     *
     * @param activity
     */
    public static void permissinLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i("PermissionApplicationUtil", "没有定位权限");
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    /**
     * 申请摄像头权限
     *
     * @param activity
     */
    public static boolean permissinCamera(Activity activity) {
        // Returns true only if camera access is already granted. False means a request was just
        // shown, and the answer arrives later through the activity callback, not from this call.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i("PermissionApplicationUtil", "没有拍照权限");
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    1);
            return false;
        } else {
            return true;
        }
    }

}
