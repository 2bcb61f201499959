/*
 * Response packet that adds a long return code to the inherited packet fields.
 */
package dalrolor.protocol.formobile.role.biz;

import dalrolor.protocol.formobile.role.RespPackage;

/**
 * 
 * @Description:请求返回结果
 */
public class RespResult extends RespPackage {
	private long returnCode;

	public long getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(long returnCode) {
		this.returnCode = returnCode;
	}

	@Override
	public String toString() {
		// Prints only returnCode and leaves out every inherited packet field.
		return "RespResult [returnCode=" + returnCode + "]";
	}
}
