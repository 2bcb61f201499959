/*
 * Checks the app's request framing and answer parsing with no socket. Requests are packed by the
 * client and read back through stubserver.Frames and the FstKryo readers. Answers are built with
 * Frames and parsed by the client's getResultList and UnpackResult.
 */
package dalrolor.protocol.formobile;

import static org.junit.Assert.assertEquals;

import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661011ResponseRole;
import com.ixterix.hxzt.bean.common.M661027RequestRole;
import com.ixterix.hxzt.client.SocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import dalrolor.protocol.formobile.client.MRespRecord;
import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;
import stubserver.Frames;

/** Requests and answers through the project's own framing and field coding. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	/**
	 * The client is used only for its packing and parsing methods; none of the tests here sends
	 * anything over a connection.
	 */
	private final SocketClient client = SocketClient.Init("127.0.0.1", "1");

	@Test
	public void requestRoleCrossesTheFrame() throws Exception {
		M661027RequestRole role = new M661027RequestRole();
		role.setCustCode(null);
		role.setMobileNumber("13800000000");
		// The same number is passed as both function numbers; the roles are packed into the body
		// first.
		byte[] frame = client.tcpConnect.createReqPack(661027, 661027, SocketClient.packRoles(role));

		SolvirenHeadRole head = Frames.read(new ByteArrayInputStream(frame));
		assertEquals(661027, head.getFuncNum());
		FstKryoObjectInput fi = new FstKryoObjectInput(new ByteArrayInputStream(head.getBody()));
		// The head body starts with a varint 1 and the byte 0x1F, then the request package.
		assertEquals(1, fi.readVInt());
		assertEquals(0x1F, fi.readByte());
		ReqPackage req = SolvirenUtil.reqDecoder(fi);
		assertEquals(661027, req.getReqfunnum());
		FstKryoObjectInput body = new FstKryoObjectInput(new ByteArrayInputStream(req.getBody()));
		// Role fields follow in order: version, customer code, two strings not checked here, then
		// the mobile number fifth.
		assertEquals(role.getVersion(), body.readStringUTF());
		assertEquals("", body.readStringUTF()); // the null code arrives empty
		body.readStringUTF();
		body.readStringUTF();
		assertEquals("13800000000", body.readStringUTF());
	}

	@Test
	public void pagedListAnswerDecodesIntoTheResponseRole() throws Exception {
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(rows);
		// The row is written as three varints, five strings, then a double, matching what
		// M661011ResponseRole reads.
		out.writeVInt(3);
		out.writeVInt(2);
		out.writeVInt(2);
		for (String s : new String[] { "2026-12-01", "10:00:00", "提现", "P1", "方案一" }) {
			out.writeStringUTF(s);
		}
		out.writeVDouble(-120.5);
		// One result pack with code 0, followed by one record pack holding the row.
		byte[] packs = Frames.packs(Frames.result(661011, 661011, 0, "成功"),
				Frames.record(Frames.RECORD, 661011, 661011, 1, rows.toByteArray()));

		MRespRecord record = client.tcpConnect.getResultList(packs);
		assertEquals(661011, record.getReqnum());
		// UnpackResult takes an empty role of the row type and returns a paged wrapper whose
		// result object is the list of decoded rows, here one.
		ResultPackage result = client.UnpackResult(record, new M661011ResponseRole());
		assertEquals(0, result.getReturnCode());
		List<?> list = (List<?>) ((MBaseWidthPageRole) result.getResultObject()).getResultObject();
		assertEquals(1, list.size());
		M661011ResponseRole row = (M661011ResponseRole) list.get(0);
		assertEquals("方案一", row.getPlanName());
		assertEquals(-120.5, row.getCashChgAmt(), 0);
	}

	@Test
	public void failureAnswerCarriesCodeAndMessage() throws Exception {
		// With only a failing result pack, the record carries its code and message, while reqnum
		// stays 0.
		byte[] packs = Frames.packs(Frames.result(661002, 661002, -3, "密码错误"));
		MRespRecord record = client.tcpConnect.getResultList(packs);
		assertEquals(-3, record.getReturnCode());
		assertEquals("密码错误", record.getMessage());
		assertEquals(0, record.getReqnum());
	}
}
