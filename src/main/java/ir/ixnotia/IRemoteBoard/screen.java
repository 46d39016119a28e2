/*
 * _updateui writes ser1's _arrow and _onoff into the label of mostCurrent, which ba() sets, and
 * uses _arrowcolor as the label's text colour.
 */
package ir.ixnotia.IRemoteBoard;

import anywheresoftware.b4a.BA;

// Shows the last arrow command in its colour, and ON/OFF.
public class screen extends activitymodule {
static screen mostCurrent;
public static BA processBA;
BA ba() {
mostCurrent = this;
if (processBA == null)
processBA = newBA();
return processBA;
}
public static Class<?> getObject() {
return screen.class;
}
public static String  _updateui() throws Exception{
mostCurrent._label.setText(ser1._arrow+"\n"+ser1._onoff);
// _arrowcolor must hold a decimal int; for example, "-65536" is ARGB 0xFFFF0000, and any
// non-numeric text makes parseInt throw NumberFormatException.
mostCurrent._label.setTextColor(Integer.parseInt(ser1._arrowcolor));
return "";
}
}
