/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.SolvirenUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/** The app's frame (23-byte head, then the packs), read and written with the project's own codec. */
public class Frames {
	public static final byte RESULT = 0x21;
	public static final byte RECORD = 0x23;
	public static final byte END_RECORD = 0x24;

	/** Reads one frame, or null at the end of the stream. */
	public static SolvirenHeadRole read(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] head = new byte[SolvirenUtil.header_length];
		int first = din.read();
		if (first < 0) {
			return null;
		}
		head[0] = (byte) first;
		din.readFully(head, 1, head.length - 1);
		SolvirenHeadRole role = SolvirenUtil.toSolvirenHeader(head);
		if (role.getPackMarks()[0] != SolvirenBizUtil.packMark[0] || role.getPackMarks()[1] != SolvirenBizUtil.packMark[1]) {
			throw new IOException("bad pack marks");
		}
		byte[] body = new byte[Math.max(role.getBodyLen(), 0)];
		din.readFully(body);
		role.setBody(body);
		return role;
	}

	/** Writes a frame with this function and request number around the given packs. */
	public static void write(OutputStream out, int func, int requestNum, byte[] body) throws IOException {
		SolvirenHeadRole head = new SolvirenHeadRole();
		head.setFuncNum(func);
		head.setRequestNum(requestNum);
		head.setBodyLen(body.length);
		head.setBody(body);
		out.write(SolvirenBizUtil.encodeHead(head));
		out.flush();
	}

	/** The result pack: the pack's own code and a body of VInt code and UTF message. */
	public static byte[] result(long func, long reqnum, int code, String message) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		FstKryoObjectOutput o = new FstKryoObjectOutput(b);
		o.writeVInt(code);
		o.writeStringUTF(message);
		o.close();
		RespResult r = new RespResult();
		r.setPackType(RESULT);
		r.setReqfunnum(func);
		r.setReqnum(reqnum);
		r.setReturnCode(code);
		r.setBodys(b.toByteArray());
		r.setLength(r.getBodys().length);
		return SolvirenUtil.respResultEncode(r);
	}

	public static byte[] record(byte type, long func, long reqnum, int size, byte[] body) {
		RespRecord r = new RespRecord();
		r.setPackType(type);
		r.setReqfunnum(func);
		r.setReqnum(reqnum);
		r.setRecordNum(size);
		r.setSize(size);
		r.setBodys(body);
		r.setLength(body.length);
		return SolvirenUtil.respRecordEncode(r);
	}

	/** The packs: their count, then each. */
	public static byte[] packs(byte[]... packs) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		FstKryoObjectOutput o = new FstKryoObjectOutput(b);
		o.writeVInt(packs.length);
		for (byte[] p : packs) {
			o.write(p);
		}
		o.close();
		return b.toByteArray();
	}
}
