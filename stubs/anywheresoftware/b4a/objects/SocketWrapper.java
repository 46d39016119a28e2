// Stand-in for the B4A runtime's Socket and ServerSocket, on real TCP.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.net.*;
import java.util.Collections;

public class SocketWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Socket> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
		setObject(new Socket());
	}
	public boolean getConnected() {
		return getObject().isConnected() && !getObject().isClosed();
	}
	public void Connect(BA ba, String host, int port, int timeout) {
		Socket socket = getObject();
		new Thread(() -> {
			try {
				socket.connect(new InetSocketAddress(host, port), timeout);
			} catch (Exception e) {
			}
			// A failed connect raises _connected with false but leaves lastException unset, unlike
			// B4A, which sets LastException.
			boolean ok = socket.isConnected();
			BA.runOnMain(() -> ba.raiseEvent(this, eventName + "_connected", ok));
		}).start();
	}
	public java.io.InputStream getInputStream() throws Exception {
		return getObject().getInputStream();
	}
	public java.io.OutputStream getOutputStream() throws Exception {
		return getObject().getOutputStream();
	}

	public static class ServerSocketWrapper {
		private BA ba;
		private String eventName;
		private ServerSocket server;
		private Thread listener;

		public void Initialize(BA ba, int port, String eventName) throws Exception {
			this.ba = ba;
			this.eventName = eventName;
			server = new ServerSocket(port);
		}
		public void Listen() {
			(listener = new Thread(() -> {
				SocketWrapper socket = new SocketWrapper();
				try {
					socket.setObject(server.accept());
				} catch (Exception e) {
					if (server.isClosed())
						return;
				}
				BA.runOnMain(() -> ba.raiseEvent(this, eventName + "_newconnection", socket.getObject() != null, socket));
			})).start();
		}
		public void Close() throws Exception {
			server.close();
			listener.join();
		}
		public String GetMyIP() throws Exception {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
			return "127.0.0.1";
		}
	}
}
