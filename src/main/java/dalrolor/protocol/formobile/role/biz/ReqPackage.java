/*
 * Bean for an outgoing request: status, function number, version, request number and body.
 */
package dalrolor.protocol.formobile.role.biz;

/**
 * 
 * @Description:请求包
 */
public class ReqPackage {
	private byte status;
	private long reqfunnum;
	private int reqversion;
	private long reqnum;
	private int bodyLength;
	private byte[] body;

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public long getReqfunnum() {
		return reqfunnum;
	}

	public void setReqfunnum(long reqfunnum) {
		this.reqfunnum = reqfunnum;
	}

	public int getReqversion() {
		return reqversion;
	}

	public void setReqversion(int reqversion) {
		this.reqversion = reqversion;
	}

	public long getReqnum() {
		return reqnum;
	}

	public void setReqnum(long reqnum) {
		this.reqnum = reqnum;
	}

	public int getBodyLength() {
		return bodyLength;
	}

	/**
	 * bodyLength is kept apart from body and setBody does not change it, so callers set both to
	 * agree.
	 */
	public void setBodyLength(int bodyLength) {
		this.bodyLength = bodyLength;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
