/*
 * Carries the image type to query and serializes it as the whole request body: a single UTF
 * string, with none of the customer fields that other requests write first.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * M688003RequestRole 图片信息请求角色
 */
public class M688003RequestRole extends MBaseRole {
	/**
	 * Starts as the empty string, so a request built with the no-argument constructor sends an
	 * empty type.
	 */
	private String imgtype = "";//图片类型
	
	public M688003RequestRole() {
		super();
	}

	public M688003RequestRole(String imgtype) {
		super();
		this.imgtype = imgtype;
	}
	
	@Override
	public byte[] write() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(imgtype);
			out.close();
			os.close();
			// If writing throws IOException, bs stays null and write returns null.
			bs = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}

	public String getImgtype() {
		return imgtype;
	}

	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}

	@Override
	public String toString() {
		return "M688003RequestRole [imgtype=" + imgtype + "]";
	}
	

}
