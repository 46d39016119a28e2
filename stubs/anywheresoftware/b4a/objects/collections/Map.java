// Stand-in for the B4A runtime's Map.
package anywheresoftware.b4a.objects.collections;

public class Map extends anywheresoftware.b4a.AbsObjectWrapper<java.util.HashMap<Object, Object>> {
	public void Initialize() {
		// Plain HashMap, so iteration order is lost, unlike B4A's insertion-ordered Map.
		setObject(new java.util.HashMap<>());
	}
	public void Put(Object key, Object value) {
		getObject().put(key, value);
	}
}
