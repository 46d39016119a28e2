// Stand-in for the B4A runtime's ServiceHelper.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}
	public static void init() {
	}
	public static class StarterHelper {
		private static boolean starterDone;

		/**
		 * foreground is ignored and startService is always used, while B4A can start the service
		 * in the foreground.
		 */
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}
		public static boolean startFromServiceCreate(BA ba, boolean dontWaitForStarter) {
			if (!starterDone) {
				try {
					Class.forName(BA.applicationContext.getPackageName() + ".starter").getMethod("_service_create").invoke(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				starterDone = true;
			}
			return true;
		}
		public static boolean onStartCommand(BA ba, Runnable start) {
			if (starterDone)
				start.run();
			return starterDone;
		}
		public static void addWaitForLayout(Runnable start) {
		}
		public static void removeWaitForLayout() {
		}
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			Intent broadcast = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), broadcast != null ? broadcast : intent);
		}
	}
}
