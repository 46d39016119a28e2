/*
 * _updateui writes ser1's _status and _onoff into the label of mostCurrent, which is the last
 * instance to call ba() (as onResume and onPause do); ba() also creates the class-wide processBA
 * on first use.
 */
package ir.ixnotia.IRemoteBoard;

import anywheresoftware.b4a.BA;

// Shows the connection status, and ON/OFF.
public class joystick extends activitymodule {
static joystick mostCurrent;
public static BA processBA;
BA ba() {
mostCurrent = this;
if (processBA == null)
processBA = newBA();
return processBA;
}
public static Class<?> getObject() {
return joystick.class;
}
public static String  _updateui() throws Exception{
mostCurrent._label.setText(ser1._status+"\n"+ser1._onoff);
return "";
}
}
