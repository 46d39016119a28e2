/*
 * Runs the app for manual use under Robolectric for run.seconds seconds, 60 by default. Every 50
 * ms it builds the services whose start was requested and replaces the running activity when
 * another was started. It prints the activity's class and its children's texts whenever that line
 * changes. The optional system properties ip and open type an address and click connect, or click
 * screen or joystick, each once and only after ser1 exists.
 */
package ir.ixnotia.IRemoteBoard;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The app's start, hosted by Robolectric (see README).
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		org.robolectric.android.controller.ActivityController<Activity> running = null;
		String shown = null, ip = System.getProperty("ip"), open = System.getProperty("open");
		for (long end = System.currentTimeMillis() + 1000 * Long.getLong("run.seconds", 60); System.currentTimeMillis() < end; Thread.sleep(50)) {
			// Drains every pending start, so startService calls made by activities become running
			// services.
			for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
				Robolectric.buildService((Class<Service>) Class.forName(i.getComponent().getClassName()), i).create().startCommand(0, 1);
			if (next != null) {
				if (running != null)
					running.pause().stop();
				running = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
			}
			main m = main.mostCurrent;
			// Waits for ser1 because the connect click uses ser1._sql.
			if (ser1.mostCurrent != null && ip != null) {
				m._txtip.setText(ip);
				m._btnconnect.performClick();
				ip = null;
			}
			if (ser1.mostCurrent != null && open != null) {
				(open.equals("screen") ? m._btnscreen : m._btnjoystick).performClick();
				open = null;
			}
			next = shadowOf(app).getNextStartedActivity();
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			String now = running.get().getLocalClassName();
			ViewGroup layout = ((activitymodule) running.get())._layout;
			// Each child is cast to TextView, which holds for main's EditText and Buttons, since
			// both extend TextView.
			for (int i = 0; i < layout.getChildCount(); i++)
				now += " | " + ((TextView) layout.getChildAt(i)).getText();
			if (!now.equals(shown))
				System.out.println(shown = now);
		}
	}
}
