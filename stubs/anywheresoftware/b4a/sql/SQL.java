// Stand-in for the B4A runtime's SQL, on Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(dir + "/" + fileName, null, createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
	}
	/**
	 * Gives a raw Cursor here, whereas B4A's ExecQuery returns a CursorWrapper.
	 */
	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}
	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}
	/**
	 * Takes an Object array here, whereas B4A's ExecNonQuery2 takes a List.
	 */
	public void ExecNonQuery2(String statement, Object[] args) {
		db.execSQL(statement, args);
	}
	public void Close() {
		db.close();
	}

	public static class CursorWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}
		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}
		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}
		public void Close() {
			getObject().close();
		}
	}
}
