/*
 * Exercises SocketClient against the stub server's trading port. sendData writes a packed request,
 * getDataList reads the next response record, and UnpackResult turns a record into roles. Each
 * test gets a fresh server from AppDriver.startServer, which also points the app's saved addresses
 * at it, and the server is stopped afterwards.
 */
package com.ixterix.hxzt.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.ReserveParameterRole;
import com.ixterix.hxzt.bean.common.M665010RequestRole;
import com.ixterix.hxzt.bean.common.M665010ResponseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import dalrolor.protocol.formobile.client.MRespRecord;
import dalrolor.protocol.formobile.client.ResultPackage;
import stubserver.StubServer;

/** The app's trading client against the server: one connection serves many requests. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void twoRequestsOnOneConnectionAreAnsweredInOrder() throws Exception {
		SocketClient client = SocketClient.Init();
		// "04" is a parameter the server knows and "xx" one it lacks. Both go through the same
		// client, so the second answer shows that the connection stays usable after an error and
		// that records come back in request order.
		for (String type : new String[] { "04", "xx" }) {
			assertTrue(client.sendData(665010, 665010, SocketClient.packRoles(new M665010RequestRole(type))));
			MRespRecord record = client.getDataList();
			if (type.equals("04")) {
				// The answer is nested: the ResultPackage holds a paging wrapper, and the
				// wrapper's inner object is the 665010 response role. Its description must equal
				// the server's seeded value for "04".
				ResultPackage result = client.UnpackResult(record, new M665010ResponseRole());
				M665010ResponseRole role = (M665010ResponseRole) ((MBaseWidthPageRole) result.getResultObject()).getResultObject();
				assertEquals(server.state.params.get("04"), role.getParamDescription());
			} else {
				assertEquals("参数不存在:xx", record.getMessage());
			}
		}
	}

	@Test
	public void unknownRequestNumberGetsAnErrorResult() throws Exception {
		SocketClient client = SocketClient.Init();
		// 123456 is a request number the server has no handler for; the expected reply carries
		// return code 9999 and request number 0 rather than echoing 123456.
		client.sendData(123456, 123456, SocketClient.packRoles(new ReserveParameterRole()));
		MRespRecord record = client.getDataList();
		assertEquals(9999, record.getReturnCode());
		assertEquals(0, record.getReqnum());
	}

	@Test
	public void clientConnectsOnceTheServerIsUpAfterAllAddressesFailed() throws Exception {
		// Opening and closing a ServerSocket on port 0 yields a port that was free a moment ago
		// and now has no listener, so connecting to it is refused.
		String closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = String.valueOf(s.getLocalPort());
		}
		// All three trade addresses point at the closed port, so the first send fails on each of
		// them and returns false. Only the first port is then corrected, and the same client
		// object must connect on the next send.
		CusNetwork network = AppContext.getInstance().getCusNetwork();
		network.setTradePort(closed);
		network.setTradeIP2("127.0.0.1");
		network.setTradePort2(closed);
		network.setTradeIP3("127.0.0.1");
		network.setTradePort3(closed);
		SocketClient client = SocketClient.Init();
		assertFalse(client.sendData(665010, 665010, SocketClient.packRoles(new M665010RequestRole("xx"))));
		network.setTradePort(String.valueOf(server.tradePort()));
		assertTrue(client.sendData(665010, 665010, SocketClient.packRoles(new M665010RequestRole("xx"))));
		assertEquals("参数不存在:xx", client.getDataList().getMessage());
	}

	@Test
	public void anEmptyFirstAddressAsksTheMiddlewareAndTheNextAddressServes() throws Exception {
		CusNetwork network = AppContext.getInstance().getCusNetwork();
		// With the first address emptied, the request must still be served, through the second
		// address.
		network.setTradeIP("");
		network.setTradePort("");
		network.setTradeIP2("127.0.0.1");
		network.setTradePort2(String.valueOf(server.tradePort()));
		SocketClient client = SocketClient.Init();
		assertTrue(client.sendData(665010, 665010, SocketClient.packRoles(new M665010RequestRole("xx"))));
		assertEquals("参数不存在:xx", client.getDataList().getMessage());
		// the middleware's answer fills the first address in again
		AppDriver.idleUntil(() -> "127.0.0.1".equals(AppContext.getInstance().getCusNetwork().getTradeIP()));
	}
}
