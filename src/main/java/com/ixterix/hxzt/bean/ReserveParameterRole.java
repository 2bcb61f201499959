/*
 * Carries the client version, customer code, password and operating station for a request, and
 * write() serializes them as four UTF strings in that order. The no-argument constructor copies
 * these values from the role held by AppContext and keeps the field defaults when none is stored.
 * Unless AppContext reports quick login, the password passes through PasswordUtil.encoder on the
 * way out, in both getCustPswd and write().
 */
package com.ixterix.hxzt.bean;

import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.util.NGTDeviceUtils;
import com.ixterix.hxzt.util.PasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class ReserveParameterRole extends MBaseRole {

	/**
	 * 版本号
	 */
	protected String version = "Android" + NGTDeviceUtils.getVersion();

	/**
	 * 账户代码
	 */
	protected String custCode = "";

	/**
	 * 账户密码
	 */
	protected String custPswd = "";

	/**
	 * 操作站点
	 */
	protected String operateStation = NGTDeviceUtils.getAppUid();

	public ReserveParameterRole() {
		ReserveParameterRole role = AppContext.getInstance()
				.getReserveParameterRole();
		if (role != null) {
			this.version = role.getVersion();
			this.custCode = role.getCustCode();
			// getOrigin returns the stored password as is; copying getCustPswd instead would store
			// the encoded form, which write() and getCustPswd would then encode a second time.
			this.custPswd = role.getOrigin();
			this.operateStation = role.getOperateStation();
		}
	}

	public ReserveParameterRole(String version, String custCode,
			String custPswd, String operateStation) {
		this.version = version;
		this.custCode = custCode;
		this.custPswd = custPswd;
		this.operateStation = operateStation;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	/**
	 * Under quick login the stored value comes back unchanged, otherwise its encoded form;
	 * getOrigin gives the value as it was set.
	 */
	public String getCustPswd() {
		if (AppContext.getInstance().isQuickLogin()) {
			return custPswd;
		} else {
			return PasswordUtil.encoder(custPswd);
		}
	}

	public String getOrigin() {
		return custPswd;
	}

	public void setCustPswd(String custPswd) {
		this.custPswd = custPswd;
	}

	public String getOperateStation() {
		return operateStation;
	}

	public void setOperateStation(String operateStation) {
		this.operateStation = operateStation;
	}

	@Override
	public byte[] write() {
		try {
			// The order of the writes below fixes the byte layout of the message: version,
			// customer code, password, then station.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FstKryoObjectOutput out = new FstKryoObjectOutput(os);
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			if (AppContext.getInstance().isQuickLogin()) {
				out.writeStringUTF(custPswd);
			} else {
				out.writeStringUTF(PasswordUtil.encoder(custPswd));
			}

			out.writeStringUTF(operateStation);
			out.close();
			os.close();
			return os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException is printed and the method returns null instead of a byte array.
		return null;
	}

	@Override
	public Object read(FstKryoObjectInput fi) {
		return null;
	}

	@Override
	public String toString() {
		return "ReserveParameterRole [version=" + version + ", custCode="
				+ custCode + ", custPswd=" + custPswd + ", operateStation="
				+ operateStation + "]";
	}
}
