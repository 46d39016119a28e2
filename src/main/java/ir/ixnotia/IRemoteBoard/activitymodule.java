/*
 * Subclasses must call super.onCreate before adding their own views, since _layout and _label are
 * created there. onResume unpauses the BA returned by the subclass's ba() before raising its
 * updateui sub, so the raise is not skipped, and onPause pauses it again.
 */
package ir.ixnotia.IRemoteBoard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

// Base of the activities: a label in a column; processBA runs while in front.
public abstract class activitymodule extends Activity {
public LinearLayout _layout = null;
public TextView _label = null;
// Sets mostCurrent, returns processBA.
abstract BA ba();
BA newBA() {
BA ba = new BA(this, null, null, "ir.ixnotia.IRemoteBoard", getClass().getName());
// Registers the subclass's own underscore-prefixed methods, so "updateui" resolves to that class's
// _updateui.
ba.loadHtSubs(getClass());
return ba;
}
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
_layout = new LinearLayout(this);
_layout.setOrientation(LinearLayout.VERTICAL);
_label = new TextView(this);
_layout.addView(_label);
setContentView(_layout);
}
public void onResume() {
super.onResume();
ba().setActivityPaused(false);
ba().raiseEvent(null, "updateui");
}
public void onPause() {
super.onPause();
ba().setActivityPaused(true);
}
}
