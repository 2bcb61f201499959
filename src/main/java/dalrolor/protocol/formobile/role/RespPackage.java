/*
 * Abstract holder for the fields of a response packet: a type byte, request and function numbers,
 * a length and a raw body, each with a plain getter and setter. Nothing ties length to the size of
 * the body array.
 */
package dalrolor.protocol.formobile.role;

import java.util.Arrays;

public abstract class RespPackage {
	private byte packType;
	private long reqnum;
	private long reqfunnum;
	private int length;
	private byte[] bodys;

	public byte getPackType() {
		return packType;
	}

	public void setPackType(byte packType) {
		this.packType = packType;
	}

	public long getReqnum() {
		return reqnum;
	}

	public void setReqnum(long reqnum) {
		this.reqnum = reqnum;
	}

	public long getReqfunnum() {
		return reqfunnum;
	}

	public void setReqfunnum(long reqfunnum) {
		this.reqfunnum = reqfunnum;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public byte[] getBodys() {
		return bodys;
	}

	public void setBodys(byte[] bodys) {
		this.bodys = bodys;
	}

	@Override
	public String toString() {
		// Arrays.toString lists every body byte, so a large body gives a long string, and a null
		// body prints as null.
		return "RespPackage [packType=" + packType + ", reqnum=" + reqnum + ", reqfunnum=" + reqfunnum + ", length="
				+ length + ", bodys=" + Arrays.toString(bodys) + "]";
	}
}
