/*
 * A background Android service that moves text commands between this device and a peer over TCP
 * and shares the resulting state with the UI modules. At creation it reads a peer IP from a SQLite
 * table, listens on port 12231 and starts a one-second heartbeat timer that stays off for now.
 * Either an accepted server connection or an outgoing client connection is wrapped in the single
 * shared AsyncStreams. Incoming messages update static fields such as arrow, on/off, colour and
 * status. Every change then calls UpdateUI on the screen, main and joystick modules. Android
 * lifecycle callbacks are passed to processBA as named events such as service_create,
 * service_start and service_destroy.
 */
package ir.ixnotia.IRemoteBoard;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.sql.SQL;

public class ser1 extends Service {

	/**
	 * Turns any broadcast into a start of ser1; a non-null broadcast intent rides along as the
	 * extra "b4a_internal_intent", and a null one starts the service without it.
	 */
	public static class ser1_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (ser1) OnReceive **");
			Intent in = new Intent(context, ser1.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _updateui reads its module fields, so it must be
     * non-null while streams deliver events.
     */
    static ser1 mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static SocketWrapper _client ;
public static SocketWrapper.ServerSocketWrapper _server ;
public static SQL _sql ;
public static int _port = 0;
/**
 * One stream object is shared by the client and the server paths, so at most one connection feeds
 * events at a time.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream ;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor ;
public static String _arrow = "";
public static String _onoff = "";
public static String _status = "";
public static String _arrowcolor = "";
public static String _myip = "";
public static boolean _sendon = false;
public static anywheresoftware.b4a.objects.Timer _heartbeat ;
public static String _ip = "";
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs once per process; later onCreate calls reuse the
        // existing context.
        if (processBA == null) {
            processBA = new BA(this, null, null, "ir.ixnotia.IRemoteBoard", "ir.ixnotia.IRemoteBoard.ser1");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up the package's main class by reflection to initialise process globals;
                // any failure is rethrown and stops service creation.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.ixnotia.IRemoteBoard.ser1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand has a
        // deferred path that raises it before handleStart.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (ser1) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns true it takes charge of the Runnable itself; otherwise the work
    	// waits on a layout, raising service_create, then handleStart, then removing the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (ser1) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if Android kills the service, it is not recreated until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (ser1) Start **");
    	// The start event is raised only if a service_start method was loaded; it gets an
    	// IntentWrapper only when that method declares parameters.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
			else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (ser1) Timeout **");
        // The start id is passed to service_timeout in a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId",startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (ser1) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public screen _screen = null;
public joystick _joystick = null;
public splash _splash = null;
public helpform _helpform = null;
public starter _starter = null;
/**
 * Stops the heartbeat, shows the last exception as a long toast, closes the stream, then reuses
 * the terminated handler to set the status and refresh the UI.
 */
public static String  _astreams_error() throws Exception{
Common.LogImpl("13735553","astreams_Error",0);
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(processBA).getObject()),anywheresoftware.b4a.keywords.Common.True);
Common.LogImpl("13735556",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
_astream.Close();
_astreams_terminated();
return "";
}
// Handles a command received from the remote side.
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
// Each buffer is decoded whole as UTF-8; the stream runs in prefix mode, so one buffer holds one
// complete message.
String _data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
if (_data.equals("RANDOM")) {
// Rnd(1,5) yields a value from 1 to 4
int _rand = anywheresoftware.b4a.keywords.Common.Rnd(1,5);
switch (_rand) {
case 1: {
_arrow = "LEFT";
 break; }
case 2: {
_arrow = "RIGHT";
 break; }
case 3: {
_arrow = "DOWN";
 break; }
case 4: {
_arrow = "UP";
 break; }
}
;
 };
// Commands must match exactly, and unknown text changes no state but still triggers a UI refresh;
// RANDOM only ever picks one of the four directions, never PLUS or MINUS.
if (_data.equals("LEFT")) {
_arrow = "LEFT";};
if (_data.equals("RIGHT")) {
_arrow = "RIGHT";};
if (_data.equals("DOWN")) {
_arrow = "DOWN";};
if (_data.equals("UP")) {
_arrow = "UP";};
if (_data.equals("PLUS")) {
_arrow = "PLUS";};
if (_data.equals("MINUS")) {
_arrow = "MINUS";};
if (_data.equals("ON")) {
_onoff = "ON";};
if (_data.equals("OFF")) {
_onoff = "OFF";};
// "COLOR" prefix is followed by the color value
if (_data.length()>5 && _data.substring(0,5).equals("COLOR")) {
_arrowcolor = _data.substring(5);};
_updateui();
return "";
}
public static String  _astreams_terminated() throws Exception{
Common.LogImpl("13801089","astreams_Terminated",0);
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_status = "یک طرف قطع";
_updateui();
return "";
}
/**
 * Receives the result of the Connect started in _connectnetwork, through the "client" event
 * prefix.
 */
public static String  _client_connected(boolean _success) throws Exception{
if (_success) { 
_startasyncstreams(_client);
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_updateui();
 }else {
_status = "اتصال برقرار نیست";
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_updateui();
 };
return "";
}
public static String  _connectnetwork() throws Exception{
Common.LogImpl("13407878","trying to connect to server socket.",0);
// Each call re-initialises the socket under the "client" event name; Connect waits up to 60000 ms
// and reports through _client_connected.
_client.Initialize("client");
if (_client.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_status = "در حال برقراری اتصال";
_client.Connect(processBA,_ip,_port,60000);
 }else {
_status = "از قبل اتصال بر قرار است";
 };
return "";
}
public static String  _process_globals() throws Exception{
_client = new SocketWrapper();
_server = new SocketWrapper.ServerSocketWrapper();
_sql = new SQL();
// The same port is used for listening and for connecting to the peer.
_port = 12231;
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_arrow = "";
_onoff = "";
_status = "";
_arrowcolor = "";
_myip = "";
_sendon = true;
_heartbeat = new anywheresoftware.b4a.objects.Timer();
_ip = "";
return "";
}
public static String  _sendmessage(String _text) throws Exception{
// In prefix mode AsyncStreams adds a length header, so the peer receives each text as one message.
_astream.Write(_text.getBytes("UTF8"));
return "";
}
public static String  _server_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
Common.LogImpl("13538945","server_NewConnection "+BA.ObjectToString(_successful),0);
if (_successful) { 
_startasyncstreams(_newsocket);
 };
// Listen is called again whatever the outcome, so the server keeps accepting. A later connection
// closes the current stream and re-initializes the one shared _astream.
_server.Listen();
return "";
}
public static String  _service_create() throws Exception{
// Opens the database in the internal directory, creating it if absent; only the first row's ip
// column is read, and an empty table leaves _ip as "".
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"backupjazi/itest/etester.db",anywheresoftware.b4a.keywords.Common.True);
_cursor = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("select * from macname"));
if (_cursor.getRowCount()!=0) { 
_cursor.setPosition(0);
_ip = _cursor.GetString("ip");
 };
_cursor.Close();
_server.Initialize(processBA,_port,"server");
_server.Listen();
_myip = _server.GetMyIP();
// Ticks every 1000 ms but stays disabled until a stream starts, so no heartbeat is written without
// a connection.
_heartbeat.Initialize(processBA,"heartbeat",1000);
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The default colour is Black's integer value as a decimal string.
_arrowcolor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
public static String  _service_destroy() throws Exception{
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The timer is stopped first so that no tick writes to the stream after it closes.
_astream.Close();
_server.Close();
_sql.Close();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startasyncstreams(anywheresoftware.b4a.objects.SocketWrapper _socket) throws Exception{
Common.LogImpl("13604481","AsyncStreams started",0);
// Closing first drops any previous connection, so only the newest socket raises the "astreams"
// events handled by _astreams_newdata, _astreams_error and _astreams_terminated.
_astream.Close();
// False selects little-endian length prefixes, which the peer must use as well.
_astream.InitializePrefix(processBA,_socket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,_socket.getOutputStream(),"astreams");
_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The status shows this device's IP joined to the stored peer IP with a fixed text.
_status = _server.GetMyIP()+"اتصال به   "+_ip;
_updateui();
return "";
}
public static String  _heartbeat_tick() throws Exception{
// Alternates ON and OFF, one per tick, so a full cycle takes 2 seconds. The first tick sends ON
// because _sendon starts true.
if (_sendon) { 
_sendon = anywheresoftware.b4a.keywords.Common.False;
_sendmessage("ON");
 }else {
_sendon = anywheresoftware.b4a.keywords.Common.True;
_sendmessage("OFF");
 };
_updateui();
return "";
}
public static String  _updateui() throws Exception{
// _myip is refreshed on each update so the UI sees the current address, then UpdateUI is called on
// the three modules.
_myip = _server.GetMyIP();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._screen.getObject(),"UpdateUI");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"UpdateUI");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._joystick.getObject(),"UpdateUI");
return "";
}

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }
}
