/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * The record body of one answer, written field by field in the order the app's response role
 * reads them, with the row count and the message of the result pack.
 */
public class Response {
	private final ByteArrayOutputStream bout = new ByteArrayOutputStream();
	private final FstKryoObjectOutput out = new FstKryoObjectOutput(bout);
	public int size = 1;
	public String message = "成功";

	public Response str(String s) throws IOException {
		out.writeStringUTF(s == null ? "" : s);
		return this;
	}

	public Response vint(int v) throws IOException {
		out.writeVInt(v);
		return this;
	}

	public Response vlong(long v) throws IOException {
		out.writeVLong(v);
		return this;
	}

	public Response vdouble(double v) throws IOException {
		out.writeVDouble(v);
		return this;
	}

	/** ⟨PG⟩ of a paged list and the rows of the asked page; returns those rows. */
	public <T> List<T> page(Request.Page p, List<T> all) throws IOException {
		int from = Math.min((p.pageNO - 1) * p.pageRecordSize, all.size());
		int to = Math.min(from + p.pageRecordSize, all.size());
		vint(all.size()).vint(p.pageNO).vint(p.pageRecordSize);
		size = to - from;
		return all.subList(from, to);
	}

	public byte[] body() {
		return bout.toByteArray();
	}
}
