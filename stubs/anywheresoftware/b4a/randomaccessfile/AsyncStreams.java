// Stand-in for the B4A runtime's AsyncStreams, prefix mode only.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.*;
import java.nio.*;
import java.util.concurrent.*;

public class AsyncStreams {
	private BA ba;
	private String eventName;
	private ByteOrder order;
	private OutputStream out;
	private ExecutorService writer;
	// Only the current stream raises events.
	private Object current;

	public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		Object stream = current = new Object();
		this.ba = ba;
		this.eventName = eventName;
		this.order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		this.out = out;
		writer = Executors.newSingleThreadExecutor();
		DataInputStream data = new DataInputStream(in);
		new Thread(() -> {
			try {
				while (true) {
					byte[] message = new byte[4];
					data.readFully(message);
					message = new byte[ByteBuffer.wrap(message).order(order).getInt()];
					data.readFully(message);
					raise(stream, null, "_newdata", message);
				}
			} catch (EOFException e) {
				raise(stream, null, "_terminated");
			} catch (Exception e) {
				raise(stream, e, "_error");
			}
		}).start();
	}
	private void raise(Object stream, Exception error, String event, Object... params) {
		BA.runOnMain(() -> {
			if (stream == current) {
				if (error != null)
					ba.lastException = error;
				ba.raiseEvent(this, eventName + event, params);
			}
		});
	}
	/**
	 * Returns nothing here; B4A's Write returns a Boolean that is false when its write queue is
	 * full.
	 */
	public void Write(byte[] data) {
		Object stream = current;
		OutputStream o = out;
		byte[] message = ByteBuffer.allocate(4 + data.length).order(order).putInt(data.length).put(data).array();
		writer.execute(() -> {
			try {
				o.write(message);
			} catch (Exception e) {
				raise(stream, e, "_error");
			}
		});
	}
	public void Close() throws Exception {
		current = null;
		if (writer != null) {
			writer.shutdown();
			out.close();
		}
	}
}
