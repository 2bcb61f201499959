/*
 * Connects a WebView page to its host Activity. Page script calls the @JavascriptInterface methods
 * on a WebView background thread, and most of them post their work to a main-looper Handler before
 * they touch the window, the activity or the WebView. Results go back to the page by building a
 * "javascript:callback(args)" string and running it with evaluateJavascript; string arguments are
 * usually wrapped with JSONObject.quote. httpPost works out request and response bean classes from
 * a numeric interface id, passes them to Api.requestWithRole, and sends the reply to
 * callbackObject, callbackList or callbackFail. startActivityForResult saves the page's callback
 * name in a field that onActivityResult reads later, so the host Activity must forward its results
 * to this object.
 */
package com.ixterix.hxzt.webView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.ResultMsgRole;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.util.UiTools;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrolor.protocol.formobile.client.ResultPackage;

/**
 * Targets API 19 because every reply to the page goes through WebView.evaluateJavascript, which
 * first appears at that level.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class AndroidToJs {
    private static final String TAG = "AndroidToJs";
    private   Activity activity;
    private WebView webView;
    /**
     * Callback name saved by startActivityForResult and read by onActivityResult. Only one name is
     * kept, so a second call made before the first result arrives replaces it.
     */
    private String callbackNameForActivity;
    /**
     * Bound to the main looper, because JavascriptInterface methods run on a WebView bridge thread
     * and UI or WebView calls must be posted back to the UI thread.
     */
    private Handler handler;
    public AndroidToJs(Activity activity, WebView webView){
        this.activity = activity;
        this.webView = webView;
        // The main looper is passed explicitly, so posted work reaches the UI thread whichever
        // thread builds this object.
        handler=new Handler(Looper.getMainLooper());
    }
    /**
     * Request codes given to the Activity. onActivityResult below acts only on REQ_CODE, so camera
     * results with REQUEST_CODE_CAMERA must be handled by the host itself.
     */
    private final int REQ_CODE = 1001;
    private final int REQUEST_CODE_CAMERA = 1002;
    private final int REQUEST_CODE_FILE = 1003;
    @JavascriptInterface
    public void test(String s){
        Log.e(TAG, "s="+s );
    }

    /**
     * android5.0 设置状态栏颜色
     * @param color
     */
    @SuppressLint("NewApi") @JavascriptInterface
    public void setStatusBarColor(final String color){
        // Window flags and the status bar color are changed on the UI thread through the
        // main-looper handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                //取消透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Below Lollipop only the translucent flag is cleared and no color is applied.
                    // color must be a form Color.parseColor accepts, such as "#3366FF" or
                    // "#FF3366FF".
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //设置状态栏颜色
                    window.setStatusBarColor(Color.parseColor(color));
                }
            }
        });
    }
    @JavascriptInterface
    public void photo(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera opens only if CAMERA is already granted. No permission request is made here,
        // so a missing grant just logs and the page gets no answer.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "没有拍照权限");
        }else {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }
    /**
     * All three cache methods share one private preferences file named "data".
     */
    public SharedPreferences getSharedPerferences(){
        return activity.getSharedPreferences("data", Context.MODE_PRIVATE);
    }
    @JavascriptInterface
    public void setCache(String key,String value){
        SharedPreferences.Editor editor = getSharedPerferences().edit();
        editor.putString(key,value);
        // commit writes synchronously, so a getCache issued after setCache has returned reads the
        // new value.
        editor.commit();
    }
    @JavascriptInterface
    public void getCache(String key,final String callbackName){
        // Reads on the bridge thread. A missing key yields an empty string, so the page cannot
        // tell an absent key from an empty value.
        final String str = getSharedPerferences().getString(key,"");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote escapes quotes and newlines so any stored text stays a valid JS
                // string literal; for example, the value a"b is delivered as callback("a\"b").
                webView.evaluateJavascript("javascript:"+ callbackName+"("+JSONObject.quote(str)+")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(TAG,"js返回："+value);
                    }
                });
            }
        });
    }

    /**
     * 打电话
     * @param tel
     */
    @JavascriptInterface
    public void call(String tel){
        // tel is appended unchanged to the tel: URI. ACTION_CALL places the call directly without
        // showing a dialer, so this runs only when CALL_PHONE is already granted; otherwise it
        // just logs.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "没有电话权限");
        }else {
            activity.startActivity(intent);
        }
    }
    /**
     * 震动
     * @param milliseconds
     */
    @JavascriptInterface
    public void shock(int milliseconds){
        Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        // The int duration is widened to the long that vibrate expects. The manifest must declare
        // the VIBRATE permission for this call to succeed.
        vibrator.vibrate(milliseconds);//震动毫秒
    }

    /**
     * 获取手机信息
     */
    @JavascriptInterface
    public void getPhoneInfo(final String callbackName){
        String phoneType = Build.MODEL;         //系统型号
        String systemVersion = Build.VERSION.RELEASE;   //系统版本
        String board = Build.BOARD;
        String brand = Build.MANUFACTURER;
        // This dash-joined string of Build fields is written to the log only; the page receives
        // just model, release and manufacturer.
        final String parameter = Build.BOARD + "-" + Build.BRAND + "-" + Build.CPU_ABI + "-" + Build.DEVICE + "-"
                + Build.DISPLAY + "-" + Build.HOST+ "-" + Build.ID
                + "-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.PRODUCT
                + "-" + Build.TAGS + "-" + Build.TYPE + "-" + Build.USER;
        Log.e(TAG, "phoneType="+phoneType+",systemVersion="+systemVersion+",brand="+brand);
        Log.i(TAG, parameter);
        final JSONObject json = new JSONObject();
        try {
            json.put("phoneType",phoneType);
            json.put("systemVersion",systemVersion);
            json.put("brand",brand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "json.toString()="+json.toString());
                Log.i(TAG, "javascript:"+ callbackName+"(\"" + json.toString() + "\")");
                // Double quotes become single quotes so the JSON fits inside the double-quoted JS
                // argument. For example, {"brand":"X"} reaches the page as the string
                // {'brand':'X'}, which standard JSON.parse will reject.
                String str = json.toString().replaceAll("\"", "\'");
                webView.evaluateJavascript("javascript:"+ callbackName+"(\"" + str + "\")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(TAG,"js返回："+value);
                    }
                });
            }
        });

    }
    /**
     * 返回按钮
     */
    @JavascriptInterface
    public void onBackpress(){
        Log.i(TAG, "触发onBackpress");
        // onBackPressed can finish the activity or pop fragments, so it is posted to the UI
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.onBackPressed();
            }
        });

    }
    /**
     * 通过反射，
     * 不支持混淆，activity没有在清单文件配置时应做处理
     * @param activityName
     * 完整的路径+类名
     */
    @JavascriptInterface
    public void startActivity(final String activityName,final String params){
        // activityName must be a fully qualified class name that Class.forName can load. params is
        // a JSON array of {"key","value"} objects; a null or empty params adds no extras.
        Log.i(TAG, "触发startActivity：activityName"+activityName+",参数："+params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Class mClass;
                try {
                    Intent intent = new Intent();
                    mClass = Class.forName(activityName);
                    intent.setClass(activity, mClass);

                    if (!TextUtils.isEmpty(params)) {
                        // Each element becomes a String extra. For example,
                        // [{"key":"id","value":7}] puts id="7", since getString turns the number
                        // into text. A missing key, or an element that is not an object, throws
                        // JSONException and cancels the whole launch.
                        JSONArray jsonArray = new JSONArray(params);
                        int size = jsonArray.length();
                        for (int i=0;i<size;i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            intent.putExtra(obj.getString("key"),obj.getString("value"));
                        }
                    }
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "activity没有找到！！！");
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "activity没有在清单文件配置！！！");
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.e(TAG, "JSON解析错误！！！");
                    e.printStackTrace();
                }
            }
        });

    }
    @JavascriptInterface
    public void startActivityForResult(final String activityName, final String params,String callback){
        Log.i(TAG, "触发startActivity");
        // The callback is saved before the launch is posted, so it is in place even if the launch
        // later fails; in that case it stays set but is never called.
        this.callbackNameForActivity = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Class mClass;
                try {
                    Intent intent = new Intent();
                    mClass = Class.forName(activityName);
                    intent.setClass(activity, mClass);
                    if (!TextUtils.isEmpty(params)) {
                        JSONArray jsonArray = new JSONArray(params);
                        int size = jsonArray.length();
                        for (int i=0;i<size;i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            intent.putExtra(obj.getString("key"),obj.getString("value"));
                        }
                    }
                    // The result comes back through the host's onActivityResult, which has to call
                    // this object's onActivityResult for the page callback to run.
                    activity.startActivityForResult(intent,REQ_CODE);
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "activity没有找到！！！");
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "activity没有在清单文件配置！！！");
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.e(TAG, "JSON解析错误！！！");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 宿主界面的onActivityResult转到这里:startActivityForResult打开的界面返回后，调用网页的callback，
     * 参数为resultCode和返回的extras，形式同传入的params([{"key":..,"value":..}])
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only launches made through startActivityForResult above; every other request
        // code is left to the host.
        if (requestCode != REQ_CODE) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // A null result Intent, or one with no extras, produces an empty array, so the page still
        // gets a call.
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("key", key);
                    // Every extra is turned into text with String.valueOf, so numbers and booleans
                    // arrive as strings and a null extra arrives as "null".
                    obj.put("value", String.valueOf(extras.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(obj);
            }
        }
        // The result code goes as a plain number and the extras as a quoted JSON string. For
        // example, RESULT_OK (-1) with extra id=7 gives
        // callback(-1,"[{\"key\":\"id\",\"value\":\"7\"}]"). This runs on whatever thread calls
        // it, which for Activity.onActivityResult is the main thread.
        webView.evaluateJavascript("javascript:" + callbackNameForActivity + "(" + resultCode + ","
                + JSONObject.quote(jsonArray.toString()) + ")", null);
    }

    /**
     * 页面跳转
     * @param url
     */
    @JavascriptInterface
    public void loadUrl(String url){
        if (TextUtils.isEmpty(url)){
            Log.e(TAG, "url不能为空");
        }else{
            webView.loadUrl(url);
        }
    }
    /**
     * 网络请求
     * @param url
     * 指定网络接口
     * @param jsonString
     * 需要发送的请求参数，如果没有请"传null"过来
     * @param callbackName
     * 请求成功回调的js方法
     * @param errorName
     * 请求失败回调的js方法
     */
    @JavascriptInterface
    public void httpPost(final String url, final String jsonString, final String callbackName, final String errorName){
        Log.e("@@@@@", jsonString+"");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Class<MBaseRole> mClass_request;
                    Class<MBaseRole> mClass_response;
                    // Here url is a numeric interface id, not an address. It picks both bean
                    // classes; for example, "205" gives M205ResponseRole and M205RequestRole in
                    // the bean.common package, and it is later read with Integer.parseInt.
                    String responseName ="com.ixterix.hxzt.bean.common.M"+url+"ResponseRole";

                    try {
                        MBaseRole mReserveParameterRole = null;
                        // A null jsonString sends a ReserveParameterRole. Otherwise fastjson maps
                        // the JSON fields onto the named request class, and if that class is
                        // missing the error reaches the page through callbackFail.
                        if (jsonString!=null){
                            String requestName = "com.ixterix.hxzt.bean.common.M"+url+"RequestRole";
                            mClass_request = (Class<MBaseRole>) Class.forName(requestName);
                            mReserveParameterRole  = com.alibaba.fastjson.JSONObject.parseObject(jsonString, mClass_request);
                        }else{
                            mReserveParameterRole = new ReserveParameterRole();
                        }
                        try{
                            // A missing response class falls back to ResultMsgRole, so an
                            // interface without its own bean still gets a generic reply object.
                            mClass_response = (Class<MBaseRole>) Class.forName(responseName);
                        }catch (ClassNotFoundException e){
                            mClass_response = (Class<MBaseRole>) Class.forName("com.ixterix.hxzt.bean.common.ResultMsgRole");
                        }
                        // Built inside the posted runnable, so the no-argument Handler binds to
                        // the main looper. The replies it receives can therefore call
                        // evaluateJavascript directly.
                        final Handler mHandler =new Handler(){
                            @Override
                            public void handleMessage(final Message msg){
                                ResultPackage mResultPackage = (ResultPackage) msg.obj;
                                String mstr = mResultPackage.getMessage();
                                // what 0 marks success. If the result wrapper is null, a
                                // ResultMsgRole with errorcode 0 and the package message is sent
                                // instead. A List result goes to callbackList and anything else to
                                // callbackObject.
                                if(msg.what == 0) {
                                    MBaseWidthPageRole mMBaseWidthPageRole = (MBaseWidthPageRole) mResultPackage.getResultObject();
                                    Object mObj =null;
                                    if (mMBaseWidthPageRole!=null){
                                        mObj = mMBaseWidthPageRole.getResultObject();
                                    }else{
                                        mObj = new ResultMsgRole();
                                        ((ResultMsgRole) mObj).setErrorcode(0);
                                        ((ResultMsgRole) mObj).setErrormsg(mstr);
                                    }
                                    if (mObj instanceof List) {
                                        List<MBaseRole> mList = (List<MBaseRole>) mObj;
                                        callbackList(url,callbackName,mList);
                                    } else {
                                        MBaseRole mResultObj = (MBaseRole) mObj;
                                        callbackObject(url,callbackName,mResultObj);
                                    }
                                }else{
                                    //获取数据失败
                                    callbackFail(url,errorName,mstr);
                                }
                            }
                        };
                        // newInstance needs an accessible no-argument constructor on the response
                        // class. url must be purely numeric at this point.
                        Api.requestWithRole(Integer.parseInt(url),mClass_response.newInstance(),mHandler,mReserveParameterRole);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        callbackFail(url,errorName,String.valueOf(e));
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        callbackFail(url,errorName,String.valueOf(e));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        callbackFail(url,errorName,String.valueOf(e));
                    }
                }
            });

    }

    /**
     * httpGet请求 ---还未实现
     */

    @JavascriptInterface
    public void httpGet(String url,final String callbackName,final String errorName){
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 调用js的callback，将信息通过生成的json串回传回js网页
     * @param url
     * @param callbackName
     * @param role
     */
    private void callbackObject(String url,final String callbackName,MBaseRole role){
        //将role转换成json返回给js
        String result = com.alibaba.fastjson.JSONObject.toJSONString(role);
        // The page receives (id, json): the interface id in single quotes and the fastjson form of
        // the bean as a quoted string. For example, cb('205',"{\"a\":1}"); the page must parse the
        // second argument itself.
        webView.evaluateJavascript("javascript:"+ callbackName+"('"+url+"'," + JSONObject.quote(result) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i(TAG,"js返回："+value);
            }
        });
        Log.e("@@@@@", result);
        
    }
    /**
     * 调用js的callback，将信息通过生成的json串回传回js网页
     * @param url
     * @param callbackName
     * @param role
     */
    private void callbackList(String url,final String callbackName,List<MBaseRole> role){
        //将role转换成json返回给js
        String result = com.alibaba.fastjson.JSONObject.toJSONString(role);
        // Same call shape as callbackObject, except that the second argument holds a JSON array of
        // beans.
        webView.evaluateJavascript("javascript:"+ callbackName+"('"+url+"'," + JSONObject.quote(result) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i(TAG,"js返回："+value);
            }
        });
        Log.e("@@@@@", result);
    }

    /**
     * 调用js回调，将错误信息返回到对应的errCB中
     * @param url
     * @param errorName
     * @param errStr
     */
    private void callbackFail(String url,String errorName,String errStr){
        // Calls the error function with the same (id, text) shape. The text is quoted, so
        // exception messages containing quotes stay valid JS.
        webView.evaluateJavascript("javascript:"+ errorName+"('"+url+"'," + JSONObject.quote(errStr) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i(TAG,"js返回："+value);
            }
        });
    }

    /**
     * 用户提示弹窗
     * @param content
     */
    @JavascriptInterface
    public void showToast(final String content){
        // Posted because a toast must be shown from a thread with a looper, which the bridge
        // thread lacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UiTools.showToast(content);
            }
        });
    }

    /**
     * 判断是否登录
     * @param callbackName
     */
    @JavascriptInterface
    public void isLogin(final String callbackName){
        Log.e(TAG, "判断是否登录");

        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isLogin=false;
                // Login is judged only by whether AppContext currently holds a
                // ReserveParameterRole.
                if (AppContext.getInstance().getReserveParameterRole()!=null){
                    isLogin = true;
                }
                // The result is sent as the string "true" or "false", not a JS boolean, so the
                // page must compare text.
                webView.evaluateJavascript("javascript:"+ callbackName+"(\""+isLogin+"\")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(TAG,"js返回："+value);
                    }
                });
            }
        });

    }
    /**
     * 判断是否是实名用户
     * @param callbackName
     */
    @JavascriptInterface
    public void isRealName(final String callbackName){
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isLogin=false;
                // Counts as real-name only when a login response is held and its custStatus equals
                // "1"; any other status, or no login, gives "false".
                if (AppContext.getInstance().getmUserLoginResponseRole()!=null && AppContext.getInstance().getmUserLoginResponseRole().getCustStatus().equals("1")){
                    isLogin = true;
                }
                Log.e("@@@@@", "是否实名 = "+isLogin);
                // Sent in the same string form as isLogin.
                webView.evaluateJavascript("javascript:"+ callbackName+"(\""+isLogin+"\")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(TAG,"js返回："+value);
                    }
                });
            }
        });
    }
    /**
     * 跳转到对应的交易界面
     * @param type 交易界面类型
     */
    @JavascriptInterface
    public void switchToOperation(final String type){
        Log.e("@@@@@", "type = "+type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The operation index is stored before the tab switch. A type that is not an
                    // integer throws NumberFormatException, which is caught, so nothing changes.
                    AppContext.getInstance().setOperationIndex(Integer.parseInt(type));
                    //跳转到交易页面
                    if (activity instanceof MainActivity) {
                        ((MainActivity)activity).setCurrentTab(3);
                    } else {
                        // Outside MainActivity, tab 3 is stored in AppContext and this activity
                        // finishes instead of switching tabs directly.
                        AppContext.getInstance().setTabIndex(3);
                        activity.finish();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    @JavascriptInterface
    public void refresh(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reloads the current page on the UI thread, where WebView calls must run.
                    webView.reload();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
