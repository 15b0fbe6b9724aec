// Stand-in for SQLCipher's net.sqlcipher.Cursor (SQLCipher's native code does not load on the JVM):
// a cursor of the plain android.database.sqlite database that the stand-in SQLiteDatabase opens.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
