package com.cydatro.webviewandroid;

public class MjsReadRun implements MjsMethodRun{
	MjsInterfaceImpl mjsInstance;
	{
		mjsInstance=MjsInterfaceImpl.getInstance();
	}
	@Override
	public String execJs() {
		String execJs="var ready = window."+mjsInstance.getReadyFuncName()+";";
		// If the named global is missing or not a function, nothing runs; otherwise it is called
		// 10 ms later, outside the try, so only errors of this script itself are alerted.
		execJs="try{"+execJs+"if(ready && typeof(ready) === 'function'){setTimeout(ready, 10)}}catch(e){alert(e)};";
		return execJs;
	}
}
