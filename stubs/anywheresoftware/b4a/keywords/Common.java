// Stand-in for the B4A runtime's keywords.
package anywheresoftware.b4a.keywords;

import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true, False = false;
	public static final float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;

	public static class File {
		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}
		public static void MakeDir(String parent, String dir) {
			new java.io.File(parent, dir).mkdirs();
		}
	}
	public static class Colors {
		public static final int Black = 0xFF000000;
	}
	/**
	 * The colour is ignored here; B4A uses it to colour the line in its IDE log.
	 */
	public static void LogImpl(String logId, String message, int color) {
		BA.LogInfo(message);
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static AbsObjectWrapper<Exception> LastException(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<Exception>(), ba.lastException);
	}
	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}
	public static int Rnd(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}
	// Raises nothing while the module is paused or not created.
	public static Object CallSubNew(BA ba, Object module, String sub) throws Exception {
		BA target = (BA) ((Class<?>) module).getField("processBA").get(null);
		return target == null ? "" : target.raiseEvent(module, sub);
	}
}
