/*
 * Creates backupjazi/itest under internal storage and, inside it, etester.db with a one-column
 * macname table, then closes the database. Because of IF NOT EXISTS, an existing table and its
 * rows are kept.
 */
package ir.ixnotia.IRemoteBoard;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

// Runs once per process before the first service is created.
public class starter {
public static String  _service_create() throws Exception{
Common.File.MakeDir(Common.File.getDirInternal(),"backupjazi/itest");
SQL _sql = new SQL();
_sql.Initialize(Common.File.getDirInternal(),"backupjazi/itest/etester.db",Common.True);
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS macname (ip TEXT)");
_sql.Close();
return "";
}
}
