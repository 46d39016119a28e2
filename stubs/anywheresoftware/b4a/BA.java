// Stand-in for the B4A runtime's BA: the subs (static methods _name) of a module, raised by name.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public HashMap<String, Method> htSubs = new HashMap<>();
	public android.app.Service service;
	public Exception lastException;
	private boolean paused = true;

	/**
	 * Only the application context is kept; B4A's BA also stores the other arguments.
	 */
	public BA(Context context, Object layout, BA sharedProcessBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1), m);
	}
	public void setActivityPaused(boolean value) {
		paused = value;
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/**
	 * throwErrorIfMissingSub is ignored here, so a missing sub gives null, where B4A throws when
	 * it is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		if (m == null || paused && !allowDuringPause)
			return null;
		try {
			return m.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public static void runOnMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
	public void runHook(String sub, Object target, Object[] args) {
		raiseEvent(target, sub, args);
	}
	public static void LogInfo(String message) {
		android.util.Log.i("B4A", message);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return String.valueOf(o);
	}
	public static String NumberToString(long n) {
		return String.valueOf(n);
	}
}
