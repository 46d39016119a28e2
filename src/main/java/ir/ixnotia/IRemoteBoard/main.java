/*
 * Launcher activity that adds an IP field and connect, screen and joystick buttons below the base
 * label, and starts ser1 on every resume. The connect button is raised as btnconnect_click through
 * processBA. That sub stores the typed IP in ser1._ip and in macname, then calls
 * ser1._connectnetwork; the screen and joystick buttons only start those activities. updateui
 * shows ser1's _status and _myip.
 */
package ir.ixnotia.IRemoteBoard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class main extends activitymodule {
static main mostCurrent;
public static BA processBA;
public EditText _txtip = null;
public Button _btnconnect = null;
public Button _btnscreen = null;
public Button _btnjoystick = null;
// ser1 calls it once per process.
public static void initializeProcessGlobals() throws Exception{
ser1._process_globals();
}
BA ba() {
mostCurrent = this;
if (processBA == null)
processBA = newBA();
return processBA;
}
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
_txtip = new EditText(this);
_layout.addView(_txtip);
// Raised by name rather than called directly, so the click runs _btnconnect_click only while
// processBA is unpaused.
_btnconnect = addButton("اتصال", v -> ba().raiseEvent(v, "btnconnect_click"));
_btnscreen = addButton("صفحه", v -> startActivity(new Intent(this, screen.class)));
_btnjoystick = addButton("جوی‌استیک", v -> startActivity(new Intent(this, joystick.class)));
}
public void onResume() {
super.onResume();
// Android creates no second instance of a service that is already running; a repeated start only
// delivers another start command to it.
startService(new Intent(this, ser1.class));
}
private Button addButton(String text, View.OnClickListener click) {
Button b = new Button(this);
b.setText(text);
b.setOnClickListener(click);
_layout.addView(b);
return b;
}
public static Class<?> getObject() {
return main.class;
}
// The typed IP becomes the only macname row.
public static String  _btnconnect_click() throws Exception{
ser1._ip = mostCurrent._txtip.getText().toString();
ser1._sql.ExecNonQuery("DELETE FROM macname");
ser1._sql.ExecNonQuery2("INSERT INTO macname (ip) VALUES (?)",new Object[] {ser1._ip});
ser1._connectnetwork();
return "";
}
public static String  _updateui() throws Exception{
mostCurrent._label.setText(ser1._status+"\n"+ser1._myip);
return "";
}
}
