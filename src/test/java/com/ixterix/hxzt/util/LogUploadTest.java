/*
 * Checks that NGTUtils.updateFile sends a log file to the stub server and deletes it once
 * accepted. If the server refuses because no user is logged in, the file must stay for the next
 * try.
 */
package com.ixterix.hxzt.util;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.constants.NGTConstants;
import com.ixterix.hxzt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

/** NGTUtils.updateFile (no caller in the app) sends a log file under SD/NGT to the server (672000). */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
	private StubServer server;
	private File log;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.startServer();
		File dir = new File(NGTConstants.NGTFILE_PATH);
		dir.mkdirs();
		log = new File(dir, "crash.txt");
		// The file holds a CRLF line break in UTF-8, so the check can see how line ends arrive.
		Files.write(log.toPath(), "第一行\r\nsecond line".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		server.stop();
		// Deleted here because the refused case leaves the file in place.
		log.delete();
	}

	@Test
	public void theUploadedLogIsKeptForTheUserAndTheFileDeleted() {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, "13800000000", "123456");
		NGTUtils.updateFile(main);
		idleUntil(() -> !log.exists());
		// The stored text has \n where the file had \r\n and ends with an added newline, so it is
		// compared line by line rather than as the raw bytes.
		assertEquals(Collections.singletonList("第一行\nsecond line\n"), server.state.users.get("13800000000").logs);
	}

	@Test
	public void aRefusedUploadKeepsTheFileForTheNextTry() {
		MainActivity main = AppDriver.main();
		NGTUtils.updateFile(main);
		idleUntil(() -> server.log().contains("672000 refused: 1001 账号不存在"));
		// Runs whatever is queued on the main looper after the refusal is logged, so that any
		// pending deletion would have happened before the file is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log.exists());
	}
}
