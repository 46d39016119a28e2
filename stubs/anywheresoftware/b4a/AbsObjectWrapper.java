// Stand-in for the B4A runtime's AbsObjectWrapper.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
		((AbsObjectWrapper<Object>) wrapper).setObject(o);
		return wrapper;
	}
	public T getObject() {
		return object;
	}
	public void setObject(T o) {
		object = o;
	}
	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
