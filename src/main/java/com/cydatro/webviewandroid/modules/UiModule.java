/*
 * Handles page and activity calls made through the bridge: going back in the WebView, finishing
 * the current activity, and opening an activity chosen by name. The open calls parse the request
 * JSON, look up actName in MwebResignClasses, and only start an activity when that name is
 * registered. Any actData is wrapped in a WebEventData and posted as a sticky EventBus event
 * before startActivity, so the new activity receives it even if it subscribes after it is created.
 */
package com.cydatro.webviewandroid.modules;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cydatro.webviewandroid.MjsModule;
import com.cydatro.webviewandroid.MjsReturn;
import com.cydatro.webviewandroid.constants.MjsCallback;
import com.cydatro.webviewandroid.constants.MwebResignClasses;
import com.cydatro.webviewandroid.events.WebEventData;

import org.greenrobot.eventbus.EventBus;

public class UiModule implements MjsModule {

    private static String moduleName = "Ui";

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public static void goback(WebView webView, String data) {
        webView.goBack();
    }

    public static void closeAct(Activity activity, String data) {
        activity.finish();
    }

    public static void closeActOnData(Activity activity, String data, MjsCallback callback) {
        activity.finish();
    }

    public static String openAct(Activity activity, String data) {
        // The request must be a JSON object text with an "actName" key and an optional "actData"
        // object.
        JSONObject obj = JSONObject.parseObject(data);
        String actName = obj.getString("actName");
        if (MwebResignClasses.isResigned(actName)) {
            Class<? extends Activity> act = MwebResignClasses.getResignClass(actName);
            Intent intent = new Intent(activity, act);
            if (obj.containsKey("actData")) {
                JSONObject actDataStr = obj.getJSONObject("actData");
                WebEventData webEventData = new WebEventData(actDataStr);
                EventBus.getDefault().postSticky(webEventData);
            }
            activity.startActivity(intent);
        }
        // Reports success even when actName was not registered and nothing was started.
        return MjsReturn.appleSuccess("success");
    }

    /**
     * Works like openAct but returns nothing and puts the callback inside the sticky event; the
     * callback travels only when actData is present, because no event is posted otherwise.
     */
    public static void openToChoose(Activity activity, String data, MjsCallback callback) {
        // 打开目标页面，并把回调随 sticky 事件一起传过去
        JSONObject obj = JSONObject.parseObject(data);
        String actName = obj.getString("actName");
        if (MwebResignClasses.isResigned(actName)) {
            Class<? extends Activity> act = MwebResignClasses.getResignClass(actName);
            Intent intent = new Intent(activity, act);
            if (obj.containsKey("actData")) {
                JSONObject actDataStr = obj.getJSONObject("actData");
                WebEventData webEventData = new WebEventData(actDataStr);
                webEventData.setCallback(callback);
                EventBus.getDefault().postSticky(webEventData);
            }
            activity.startActivity(intent);
        }
    }

}
