/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * One trading request: its number and the payload the app's request roles wrote, read field by
 * field in the order they wrote them.
 */
public class Request {
	public final State state;
	public final int func;
	public final long reqnum;
	private final byte[] payload;
	private final ByteArrayInputStream bin;
	private final FstKryoObjectInput in;
	private Header header;

	/** ⟨H⟩: what ReserveParameterRole.write() puts in front of most requests. */
	public static class Header {
		public String version, custCode, custPswd, operateStation;
	}

	/** ⟨P⟩: the header plus MRequestCommonRole's paging fields. */
	public static class Page {
		public Header header;
		public int pageNO, pageRecordSize;
		public String orderBy;
	}

	public Request(State state, int func, long reqnum, byte[] payload) throws IOException {
		this.state = state;
		this.func = func;
		this.reqnum = reqnum;
		this.payload = payload;
		this.bin = new ByteArrayInputStream(payload);
		this.in = new FstKryoObjectInput(bin);
	}

	public String str() throws IOException {
		return in.readStringUTF();
	}

	public int vint() throws IOException {
		return in.readVInt();
	}

	public long vlong() throws IOException {
		return in.readVLong();
	}

	public double vdouble() throws IOException {
		return in.readVDouble();
	}

	public boolean hasMore() {
		return bin.available() > 0;
	}

	/** A string field that a shorter request role may leave out. */
	public String optStr() throws IOException {
		return hasMore() ? str() : "";
	}

	public Header header() throws IOException {
		Header h = new Header();
		h.version = str();
		h.custCode = str();
		h.custPswd = str();
		h.operateStation = str();
		header = h;
		return h;
	}

	public Page page() throws IOException {
		Page p = new Page();
		p.header = header();
		p.pageNO = vint();
		p.pageRecordSize = vint();
		p.orderBy = str();
		if (p.pageNO < 1) {
			p.pageNO = 1;
		}
		if (p.pageRecordSize < 1) {
			p.pageRecordSize = 10;
		}
		return p;
	}

	/** The logged-in user named by the header read last, or ServerError when the credentials don't match. */
	public User user() throws ServerError {
		if (header == null) {
			throw new ServerError(1009, "请先登录");
		}
		return state.login(header.custCode, header.custPswd);
	}

	/** Reads the header and returns its user. */
	public User loggedIn() throws Exception {
		header();
		return user();
	}

	public byte[] payload() {
		return payload;
	}

	static void check(boolean ok) throws EOFException {
		if (!ok) {
			throw new EOFException();
		}
	}
}
