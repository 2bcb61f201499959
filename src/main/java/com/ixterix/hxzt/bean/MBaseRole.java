/*
 * Base BaseRole in which write and both read overloads return null. Subclasses override only the
 * direction they handle: response types override read with a RespPackage, request types override
 * write.
 */
package com.ixterix.hxzt.bean;

import java.io.Serializable;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 
 * @ClassName: MBaseRole
 * @Description: 基础BaseRole
 */
public class MBaseRole implements BaseRole, Serializable {

	@Override
	public byte[] write() {
		return null;
	}

	@Override
	public Object read(FstKryoObjectInput fi) {
		return null;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		return null;
	}

}
