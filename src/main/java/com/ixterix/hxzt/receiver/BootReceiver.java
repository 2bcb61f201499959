/*
 * Wipes the app's local database through DBHelper when the system reports that an installed
 * package was replaced; a package-removed broadcast matches a branch that does nothing.
 */
package com.ixterix.hxzt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixterix.hxzt.database.DBHelper;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){

        }
        // 如果重装或者安装应用
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
            DBHelper.getHelper(context).clearDataBase();
        }
    }
}
