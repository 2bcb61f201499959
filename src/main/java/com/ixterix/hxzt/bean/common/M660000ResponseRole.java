/*
 * Decodes the body of a response package into a single URL string and returns it wrapped in an
 * MBaseWidthPageRole as its result object. Unlike the list-style responses, no page header and no
 * record count are read; the body holds exactly one UTF string.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 获取讯息文章返回
 * @ClassName: M660000ResponseRole
 */
public class M660000ResponseRole extends MBaseRole{
	/**
	 * url
	 */
	private String url;
	
	public M660000ResponseRole() {
	}
	
	public M660000ResponseRole(String url) {
		this.url = url;
	}
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Returns null when reading the string throws IOException; the fi argument is not consulted,
	 * as the body bytes are read afresh from result.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			//获取body数据流
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			
			role = new MBaseWidthPageRole();
			
			M660000ResponseRole response = new M660000ResponseRole();
			
			response.setUrl(input.readStringUTF());
		
			role.setResultObject(response);
			
		} catch (IOException e) {
			e.printStackTrace();
			role = null;
		}
		
		return role;
	}

	@Override
	public String toString() {
		return "M660000ResponseRole [url=" + url + "]";
	}

}
