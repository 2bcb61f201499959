package com.cydatro.webviewandroid;

import android.app.Activity;
import android.webkit.WebView;

import com.cydatro.webviewandroid.constants.MjsCallback;
import com.cydatro.webviewandroid.constants.ParameterType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 模块方法
 * <p>
 * One exposed public static method of a module, with its parameter code from ParameterType.
 * hasCallback methods take an MjsCallback and answer the page themselves (or never); for the
 * others the bridge answers with what the method returns.
 */
public class MjsMethod {
	private final boolean hasCallback;
	private final String moduleName;
	private final Method method;
	private final int parameterType;

	private MjsMethod(boolean hasCallback, String moduleName, Method method, int parameterType) {
		this.hasCallback = hasCallback;
		this.moduleName = moduleName;
		this.method = method;
		this.parameterType = parameterType;
	}

	public static MjsMethod create(boolean hasCallback, String moduleName, Method method, int parameterType) {
		return new MjsMethod(hasCallback, moduleName, method, parameterType);
	}

	public boolean isHasCallback() {
		return hasCallback;
	}

	public String getModuleName() {
		return moduleName;
	}

	public Method getMethod() {
		return method;
	}

	public int getParameterType() {
		return parameterType;
	}

	/**
	 * 执行方法
	 * <p>
	 * The arguments are picked from activity, webView, data and callback according to the
	 * parameter code. Exceptions of the method itself are unwrapped and rethrown.
	 * @return the return value of the method (null for void methods)
	 * @throws IllegalArgumentException if the activity or view does not fit a parameter declared
	 *         as a subclass, or the code is unknown
	 */
	public Object invoke(Activity activity, WebView webView, String data, MjsCallback callback) throws Exception {
		Object[] args;
		switch (parameterType) {
			case ParameterType.STRING:
				args = new Object[]{data};
				break;
			case ParameterType.STRING_CALLBACK:
				args = new Object[]{data, callback};
				break;
			case ParameterType.ACT_STRING:
				args = new Object[]{activity, data};
				break;
			case ParameterType.WEB_STRING:
				args = new Object[]{webView, data};
				break;
			case ParameterType.ACT_STRING_CALLBACK:
				args = new Object[]{activity, data, callback};
				break;
			case ParameterType.WEB_STRING_CALLBACK:
				args = new Object[]{webView, data, callback};
				break;
			case ParameterType.ACT_WEB_STRING:
				args = new Object[]{activity, webView, data};
				break;
			case ParameterType.ACT_WEB_STRING_CALLBACK:
				args = new Object[]{activity, webView, data, callback};
				break;
			default:
				throw new IllegalArgumentException("unsupported parameter type " + parameterType
						+ " of " + moduleName + "." + method.getName());
		}
		Class<?>[] types = method.getParameterTypes();
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !types[i].isInstance(args[i])) {
				throw new IllegalArgumentException(moduleName + "." + method.getName() + " needs "
						+ types[i].getName() + ", got " + args[i].getClass().getName());
			}
		}
		try {
			return method.invoke(null, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw e;
		}
	}
}
