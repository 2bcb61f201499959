/*
 * Plain holder for one request's outcome: return code, message, request number and parsed data.
 */
package dalrolor.protocol.formobile.client;

/**
 * 
 * @Description:请求结果,returnCode 为 0 表示成功,resultObject 为解析出的数据
 */
public class ResultPackage {
	private long returnCode;
	private String message;
	private long reqnum;
	private Object resultObject;

	public long getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(long returnCode) {
		this.returnCode = returnCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getReqnum() {
		return reqnum;
	}

	public void setReqnum(long reqnum) {
		this.reqnum = reqnum;
	}

	/**
	 * Typed as Object, so each caller casts it to the type its request produces; the card popup,
	 * for example, casts it to MBaseWidthPageRole.
	 */
	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}
}
