/*
 * Applies a JSON description of view changes to a view tree that already exists, using reflection.
 * Each entry in the "array" list finds one view in one of two ways: by resource id name or by
 * child index. The lookup starts from the base view, from a view found by id name, or from the
 * view of an earlier entry. It then calls the public methods and sets the public fields that the
 * entry names on that view. Found views are appended to viewList in entry order, so
 * "parentViewIndex" refers to the position of an earlier entry. Parameter type names are turned
 * into classes by dealBaseDataType, and JSON values are converted by dealParameterType before each
 * call.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAndroidPageUtils {

    private static final String TAG = "WebAndroidPageUtils";
    /**
     * Recreated on every call to the three-argument setAndroidPage. It holds one slot per
     * processed entry, including null for entries whose view was not found, so its positions stay
     * aligned with the JSON array.
     */
    private static List<View> viewList;//存放解析过程中所有生成的view

    /**
     * The base view is the first child of the activity's content frame, which is the root of the
     * layout installed with setContentView.
     */
    public static void setAndroidPage(Activity mActivity, JSONObject object) {
        ViewGroup ViewGroup = ((ViewGroup) mActivity.findViewById(android.R.id.content));
        View baseView = ViewGroup.getChildAt(0);
        setAndroidPage(mActivity, object, baseView);
    }

    /**
     * Every entry must carry parentViewIndex, index, parentViewId, viewId and type; "method" and
     * "attribute" are read only when the view was found. Any caught exception ends processing of
     * the remaining entries, while changes already applied to earlier views stay in place.
     */
    public static void setAndroidPage(Context mActivity, JSONObject object, View baseView) {
        viewList = new ArrayList<>();
        try {
            JSONArray parentArray = object.getJSONArray("array");
            int subViewLength = parentArray.length();
            for (int i = 0; i < subViewLength; i++) {
                JSONObject subViewPropertieJson = parentArray.getJSONObject(i);
                int parentViewIndex = subViewPropertieJson.getInt("parentViewIndex");
                int viewIndex = subViewPropertieJson.getInt("index");
                String parentViewId = subViewPropertieJson.getString("parentViewId");
                String viewId = subViewPropertieJson.getString("viewId");

                String viewinfo = "parentViewIndex=" + parentViewIndex + ",viewIndex=" + viewIndex + ",parentViewId=" + parentViewId + ",viewId=" + viewId;

                // A parentViewIndex above -1 takes precedence over parentViewId. For example,
                // parentViewIndex 0 uses the view of entry 0, so the index must point to an
                // earlier entry.
                View parentView = baseView;
                if (parentViewIndex > -1) {
                    parentView = viewList.get(parentViewIndex);
                } else if (!TextUtils.isEmpty(parentViewId)) {
                    parentView = baseView.findViewById(getIdFromR(mActivity, parentViewId, "id"));
                }
                View subView = null;
                if (parentView != null) {
                    // A non-empty viewId takes precedence over the index. The id search covers the
                    // whole subtree of parentView, while viewIndex picks a direct child and needs
                    // parentView to be a ViewGroup.
                    if (!TextUtils.isEmpty(viewId)) {
                        subView = parentView.findViewById(getIdFromR(mActivity, viewId, "id"));
                    } else if (viewIndex > -1) {
                        subView = ((ViewGroup) parentView).getChildAt(viewIndex);
                    }
                }
                // Added even when null, so that later parentViewIndex values keep matching entry
                // positions.
                viewList.add(subView);

                String type = subViewPropertieJson.getString("type");
                // The type is resolved for every entry, even when the view is missing, so an
                // unknown class name ends the loop with ClassNotFoundException. getMethod and
                // getField below look only on this class and find only public members, including
                // inherited ones.
                Class clazz = Class.forName(type);

                if (subView != null) {
                    //方法
                    JSONArray methodArray = subViewPropertieJson.getJSONArray("method");
                    int subMethodLength = methodArray.length();
                    for (int k = 0; k < subMethodLength; k++) {
                        JSONObject methodProperties = methodArray.getJSONObject(k);
                        String methodName = methodProperties.getString("methodName");
                        JSONArray parameterArray = methodProperties.getJSONArray("parameter");
                        int parameterLength = parameterArray.length();
                        Class<?>[] parameterTypes = new Class<?>[parameterLength];
                        Object[] attrobjects = new Object[parameterLength];
                        for (int j = 0; j < parameterLength; j++) {
                            JSONObject subParaterJOSn = parameterArray.getJSONObject(j);
                            String parameterType = subParaterJOSn.getString("parameterType");
                            // getMethod matches the signature exactly, so a primitive parameter
                            // must be written by its primitive name, such as "int" to match
                            // setVisibility(int).
                            Class pclazz = dealBaseDataType(parameterType);
                            parameterTypes[j] = pclazz;
                            Object parameterObj = subParaterJOSn.get("parameterValue");
                            String resType = subParaterJOSn.getString("resourcesType");
                            // A non-empty resourcesType, such as "string", marks the value as a
                            // resource name to replace with its integer id; the value must then be
                            // a JSON string. For example, "app_name" with type "string" becomes
                            // the app_name string id.
                            if (!TextUtils.isEmpty(resType)) {
                                parameterObj = getIdFromR(mActivity, (String) parameterObj, resType);
                            }
                            // For example, JSON 12 arrives as an Integer, and with parameterType
                            // "float" it becomes 12.0f, matching float.class in invoke.
                            parameterObj = dealParameterType(parameterType, parameterObj);

                            attrobjects[j] = parameterObj;
                            Log.e(TAG, "参数类型：" + parameterType + ",参数值=" + parameterObj + ",资源类型：" + resType + ",k=" + k + ",j=" + j);

                        }
                        Method method = clazz.getMethod(methodName, parameterTypes);
                        // The return value is discarded; an exception thrown by the called method
                        // arrives as InvocationTargetException.
                        method.invoke(subView, attrobjects);
                    }
                    //属性
                    JSONArray parameterArray = subViewPropertieJson.getJSONArray("attribute");
                    int parameterLength = parameterArray.length();
                    for (int j = 0; j < parameterLength; j++) {
                        JSONObject subParaterJOSn = parameterArray.getJSONObject(j);
                        String attributeName = subParaterJOSn.getString("attributeName");
                        Object attributeValue = subParaterJOSn.get("attributeValue");
                        Field field = clazz.getField(attributeName);
                        // The field's declared type name, such as "int" or "java.lang.String",
                        // drives the conversion, so attributes carry no parameterType.
                        attributeValue = dealParameterType(field.getType().getName(), attributeValue);
                        field.set(subView, attributeValue);
                    }
                } else {
                    Log.e(TAG, "获取到的子view为null,请检查json是否错误或者baseView中有该view：" + viewinfo, new Throwable());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "json解析错误：", new Throwable());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "参数类型错误", new Throwable());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e(TAG, "获取属性出错", new Throwable());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "参数值类型错误", new Throwable());
        }
    }

    /**
     * Numbers from org.json, such as Integer or Double, are converted to the primitive named in
     * parameterType; for example, Double 0.5 with "int" gives 0. The "java.lang.String" case falls
     * through into CharSequence, so both turn any value into its String.valueOf text. Other types,
     * such as boolean, pass through unchanged.
     */
    private static Object dealParameterType(String parameterType, Object parameterObj) {
        if (parameterObj instanceof Number) {
            Number number = (Number) parameterObj;
            switch (parameterType) {
                case "int":
                    return number.intValue();
                case "short":
                    return number.shortValue();
                case "long":
                    return number.longValue();
                case "double":
                    return number.doubleValue();
                case "float":
                    return number.floatValue();
                case "byte":
                    return number.byteValue();
            }
        }
        switch (parameterType) {
            case "java.lang.String":

            case "java.lang.CharSequence":
                parameterObj = String.valueOf(parameterObj);

        }
        return parameterObj;
    }

    /**
     * Looks up the resource named viewId of kind subType ("id", "string" and so on) in the
     * context's own package; getIdentifier returns 0 when there is no such resource.
     */
    private static int getIdFromR(Context mActivity, String viewId, String subType) {
        Resources resources = mActivity.getResources();
        int id = resources.getIdentifier(viewId, subType, mActivity.getPackageName());
        return id;
    }

    /**
     * Class.forName cannot load primitive types, so the eight primitive names are mapped by hand.
     * Any other string must be a fully qualified name such as "java.lang.CharSequence", or
     * ClassNotFoundException reaches setAndroidPage.
     */
    private static Class dealBaseDataType(String parameterType) throws ClassNotFoundException {
        switch (parameterType) {
            case "int":
                return int.class;

            case "short":
                return short.class;

            case "long":
                return long.class;

            case "double":
                return double.class;

            case "float":
                return float.class;

            case "byte":
                return byte.class;

            case "boolean":
                return boolean.class;

            case "char":
                return char.class;

        }


        return Class.forName(parameterType);
    }
}
