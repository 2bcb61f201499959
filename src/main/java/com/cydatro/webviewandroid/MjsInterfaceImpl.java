package com.cydatro.webviewandroid;

import android.util.Log;

import com.cydatro.webviewandroid.constants.Constants;
import com.cydatro.webviewandroid.utils.MjsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 桥配置（单例）
 * <p>
 * Holds the protocol prefix, the name of the page's ready function, the registered modules (by
 * module name, each with its exposed methods from MjsUtils.getAllMethod) and the registered
 * MjsMethodRun classes. Registering a module or run class again replaces the earlier entry.
 */
public class MjsInterfaceImpl implements MjsInterface {
	private static final String TAG = "MjsInterfaceImpl";
	private static final MjsInterfaceImpl instance = new MjsInterfaceImpl();

	private String protocol = DEFAULT_PROTOCOL;
	private String readyFuncName = Constants.JSReadFun;
	private final Map<String, HashMap<String, MjsMethod>> modules = new LinkedHashMap<>();
	private final Set<Class<? extends MjsMethodRun>> methodRuns = new LinkedHashSet<>();

	private MjsInterfaceImpl() {
	}

	public static MjsInterfaceImpl getInstance() {
		return instance;
	}

	/**
	 * 设置协议前缀，空值时用 DEFAULT_PROTOCOL
	 */
	@Override
	public synchronized MjsInterface setProtocol(String protocol) {
		this.protocol = (protocol == null || protocol.length() == 0) ? DEFAULT_PROTOCOL : protocol;
		return this;
	}

	/**
	 * 注册模块。A class that is not an MjsModule or cannot be built with its no-argument
	 * constructor is logged and skipped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized MjsInterface registerModule(Class<? extends MjsModule>... modules) {
		if (modules == null) {
			return this;
		}
		for (Class<? extends MjsModule> module : modules) {
			if (!MjsUtils.classIsRelative(module, MjsModule.class)) {
				continue;
			}
			try {
				String moduleName = module.getDeclaredConstructor().newInstance().getModuleName();
				if (moduleName == null || moduleName.length() == 0) {
					Log.e(TAG, "module without name: " + module.getName());
					continue;
				}
				this.modules.put(moduleName, MjsUtils.getAllMethod(moduleName, module));
			} catch (Exception e) {
				Log.e(TAG, "cannot register module " + module.getName(), e);
			}
		}
		return this;
	}

	/**
	 * 注册请求执行类，页面加载完成后按注册顺序执行
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized MjsInterface registerMethodRun(Class<? extends MjsMethodRun>... methodRuns) {
		if (methodRuns == null) {
			return this;
		}
		for (Class<? extends MjsMethodRun> run : methodRuns) {
			if (MjsUtils.classIsRelative(run, MjsMethodRun.class)) {
				this.methodRuns.add(run);
			}
		}
		return this;
	}

	/**
	 * 设置JS准备完成回调函数名称，空值时用 Constants.JSReadFun
	 */
	@Override
	public synchronized MjsInterface setLoadReadyFuncName(String funcName) {
		this.readyFuncName = (funcName == null || funcName.length() == 0) ? Constants.JSReadFun : funcName;
		return this;
	}

	public synchronized String getProtocol() {
		return protocol;
	}

	public synchronized String getReadyFuncName() {
		return readyFuncName;
	}

	/**
	 * 查找模块方法。Exact names first; if none, module and method names are compared ignoring
	 * case (the WebView may change the case of a URL). Returns null when nothing matches.
	 */
	public synchronized MjsMethod getMethod(String moduleName, String methodName) {
		if (moduleName == null || methodName == null) {
			return null;
		}
		HashMap<String, MjsMethod> methods = modules.get(moduleName);
		if (methods == null) {
			for (Map.Entry<String, HashMap<String, MjsMethod>> entry : modules.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(moduleName)) {
					methods = entry.getValue();
					break;
				}
			}
		}
		if (methods == null) {
			return null;
		}
		MjsMethod method = methods.get(methodName);
		if (method == null) {
			for (Map.Entry<String, MjsMethod> entry : methods.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(methodName)) {
					return entry.getValue();
				}
			}
		}
		return method;
	}

	/**
	 * 已注册的请求执行类（副本）
	 */
	public synchronized List<Class<? extends MjsMethodRun>> getMethodRuns() {
		return new ArrayList<Class<? extends MjsMethodRun>>(methodRuns);
	}
}
