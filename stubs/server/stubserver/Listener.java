/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** Accepts connections on a loopback port and serves each on its own thread. */
abstract class Listener extends Thread {
	final StubServer server;
	final ServerSocket serverSocket;

	Listener(StubServer server, ServerSocket serverSocket, String name) {
		super("stub-" + name);
		this.server = server;
		this.serverSocket = serverSocket;
		setDaemon(true);
	}

	int port() {
		return serverSocket.getLocalPort();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread t = new Thread(getName() + "-conn") {
					@Override
					public void run() {
						try {
							serve(socket);
						} catch (IOException e) {
							// the app dropped the connection
						} finally {
							closed(socket);
							try {
								socket.close();
							} catch (IOException e) {
							}
						}
					}
				};
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	abstract void serve(Socket socket) throws IOException;

	void closed(Socket socket) {
	}

	void shutdown() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
	}
}
