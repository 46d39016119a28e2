/*
 * Robolectric tests that drive ser1 over real loopback TCP. start() seeds macname, sets up main
 * and builds ser1 from the intent main started, and it does nothing once ser1.mostCurrent is set.
 * peer() connects to port 12231 and waits for the connected status, and end() closes a socket and
 * waits for the disconnect status. reach() catches ser1's own outgoing connection, and until()
 * polls while idling the main looper, where the stubs post socket and timer events.
 */
package ir.ixnotia.IRemoteBoard;

import static ir.ixnotia.IRemoteBoard.ser1.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import java.io.*;
import java.net.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

// All tests share one ser1, started as main starts it.
@RunWith(RobolectricTestRunner.class)
public class Ser1Test {
	static void start() {
		if (mostCurrent != null)
			return;
		String dir = getApplication().getFilesDir() + "/backupjazi/itest";
		new java.io.File(dir).mkdirs();
		// The table is created before the starter runs, so its CREATE TABLE IF NOT EXISTS keeps
		// both rows, and the first test expects _ip to be the first row, 127.0.0.1.
		android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(dir + "/etester.db", null).execSQL("CREATE TABLE macname AS SELECT '127.0.0.1' ip UNION ALL SELECT '10.9.9.9'");
		Robolectric.buildActivity(main.class).setup();
		Robolectric.buildService(ser1.class, shadowOf(getApplication()).getNextStartedService()).create().startCommand(0, 1);
	}
	static void until(Callable<Boolean> done) throws Exception {
		// At most 250 rounds of 20 ms, about 5 s, matching the socket timeouts; each round idles
		// the main looper so posted events run.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
	static void until(String status) throws Exception {
		until(() -> _status.endsWith(status));
	}
	static Socket peer() throws Exception {
		start();
		_status = "";
		Socket p = new Socket("127.0.0.1", 12231);
		p.setSoTimeout(5000);
		until("اتصال به   127.0.0.1");
		return p;
	}
	// Leaves no event for the next test.
	static void end(Socket p) throws Exception {
		p.close();
		until("یک طرف قطع");
	}
	// Leaves _port closed.
	static void reach(Callable<?> connect) throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			// Port 0 lets the OS pick a free port, which becomes ser1's _port before connect runs.
			_port = s.getLocalPort();
			connect.call();
			s.setSoTimeout(5000);
			Socket p = s.accept();
			until("اتصال به   127.0.0.1");
			end(p);
		}
	}

	@Test
	public void createReadsFirstPeerThenAcceptsAndUpdatesResumedScreens() throws Exception {
		// Paused before the peer connects, so the joystick BA stays paused and the updateui raised
		// on connection leaves this label unchanged, while main's resumed label updates.
		joystick paused = Robolectric.buildActivity(joystick.class).setup().pause().get();
		Socket p = peer();
		assertEquals("127.0.0.1", _ip);
		assertEquals(_status + "\n" + _myip, main.mostCurrent._label.getText().toString());
		assertFalse(paused._label.getText().toString().startsWith(_status));
		end(p);
	}
	@Test
	public void receiverStartsSer1WithTheBroadcast() {
		start();
		new ser1_BR().onReceive(getApplication(), new Intent("wake"));
		Intent started = shadowOf(getApplication()).getNextStartedService();
		mostCurrent.onStartCommand(started, 0, 2);
		assertEquals("wake", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
	}
	@Test
	public void connectNetworkReachesStoredPeerOrFails() throws Exception {
		start();
		reach(ser1::_connectnetwork);
		// reach has closed its listener, so this attempt on the same _port is refused and ser1
		// reports the failure status.
		_connectnetwork();
		until("اتصال برقرار نیست");
	}
	@Test
	public void framesSetArrowColourAndState() throws Exception {
		Socket p = peer();
		TextView label = Robolectric.buildActivity(screen.class).setup().get()._label;
		DataOutputStream out = new DataOutputStream(p.getOutputStream());
		for (String t : "LEFT COLOR-65536 PLUS COLOR RANDOM ON".split(" ")) {
			// Each frame is a 4-byte little-endian length followed by the text; writeInt is
			// big-endian, so reverseBytes makes "ON" go out as 02 00 00 00 4F 4E.
			out.writeInt(Integer.reverseBytes(t.length()));
			out.writeBytes(t);
		}
		// RANDOM may give any of the four arrows, so only the form is matched, and the colour must
		// still be -65536 after the later frames.
		until(() -> label.getText().toString().matches("(LEFT|RIGHT|UP|DOWN)\nON"));
		assertEquals(-65536, label.getCurrentTextColor());
		end(p);
	}
	@Test
	public void heartbeatSendsOnThenOffAsUtf8Frames() throws Exception {
		Socket p = peer();
		_sendon = true;
		_sendmessage("سلام");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		DataInputStream in = new DataInputStream(p.getInputStream());
		for (String sent : new String[] {"سلام", "ON", "OFF"}) {
			byte[] b = new byte[Integer.reverseBytes(in.readInt())];
			in.readFully(b);
			assertEquals(sent, new String(b, "UTF8"));
		}
		end(p);
	}
	@Test
	public void peerGoneByCloseOrReset() throws Exception {
		end(peer());
		Socket p = peer();
		// Linger on with timeout 0 makes close send a TCP reset instead of an orderly end, so ser1
		// takes its error path, whose toast must mention reset.
		p.setSoLinger(true, 0);
		end(p);
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString().contains("reset"));
	}
	@Test
	public void destroyClearsAndPausesTheService() {
		start();
		mostCurrent.onTimeout(3);
		mostCurrent.onDestroy();
		assertNull(processBA.service);
		assertNull(processBA.raiseEvent(null, "updateui"));
		Robolectric.buildService(ser1.class).create();
	}
	@Test
	public void mainConnectKeepsOnlyTypedPeerAndOpensScreen() throws Exception {
		start();
		main m = Robolectric.buildActivity(main.class).setup().get();
		m._txtip.setText("127.0.0.1");
		_ip = "";
		reach(m._btnconnect::performClick);
		android.database.Cursor c = _sql.ExecQuery("select ip from macname");
		assertTrue(c.getCount() == 1 && c.moveToFirst() && c.getString(0).equals("127.0.0.1"));
		m._btnscreen.performClick();
		assertEquals(screen.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}
}
