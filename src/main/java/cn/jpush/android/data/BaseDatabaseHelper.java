/*
 * Wraps SQLiteOpenHelper with separate cached read and write handles, each with its own lock
 * object and reference count. Callers pair acquireDatabase with releaseDatabase for the same mode:
 * acquiring opens or reuses the handle and adds one reference, and releasing removes one and
 * closes the handle at zero. The read handle is opened by path in read-only mode, after the
 * writable open has had a chance to create or upgrade the file. The overridden close() has an
 * empty body, so handles are closed only through releaseDatabase.
 */
package cn.jpush.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Each lock guards opening, counting and closing of its own handle; the read and write paths
   * never share a lock.
   */
  private final Object readLock, writeLock;
  /**
   * Volatile so the unlocked null/isOpen checks in the getters see handles assigned under the
   * lock.
   */
  private volatile SQLiteDatabase readDb, writeDb;
  private final Context context;
  private final int version;
  /**
   * Count acquireDatabase calls per mode and are reset to 0 whenever that handle is reopened or
   * closed.
   */
  private volatile int readRefs, writeRefs;
  private final SQLiteDatabase.CursorFactory factory;
  private final String name;
  
  /**
   * Pieces of the version-mismatch message, joined as strings[2], found version, strings[0],
   * expected version, strings[1], path.
   */
  private static final String[] strings=  new String[3];
  static {

	  strings[0]=decode("");
	  strings[1]=decode("");
	  strings[2]=decode("");
  }

  // strings are stored XOR-encoded with a rolling five-value key
  private static String decode(String encoded) {
 char[] chars = encoded.toCharArray();
 int index = 0;
 do {
int key;
switch (index % 5) {
  case 0:
 key = 72;
 break;
  case 1:
 key = 61;
 break;
  case 2:
 key = 62;
 break;
  case 3:
 key = 57;
 break;
  default:
 key = 50;
 break;
}
chars[index] = (char) (key ^ chars[index]);
index++;
 } while (index < chars.length);
 return new String(chars).intern();
  }

  /**
   * Only context and name come from the arguments; the factory is always null and the version
   * always 1, for both the superclass and the fields checked in getReadableDatabase.
   */
  public BaseDatabaseHelper(Context context, String str,
			  SQLiteDatabase.CursorFactory cursorFactory, int i) {
 super(context, str, null, 1);
 this.context = context;
 name = str;
 version = 1;
 factory = null;
 readRefs = 0;
 writeRefs = 0;
 writeLock = new Object();
 readLock = new Object();
  }

  /**
   * If opening throws, the count is not raised and false is returned.
   */
  public final boolean acquireDatabase(boolean writable) {
 boolean acquired = true;
 try {
if (writable) {
  Object lock = writeLock;
  synchronized (lock) {
 getWritableDatabase();
 ++writeRefs;
  }
} else {
  Object lock = readLock;
  synchronized (lock) {
 getReadableDatabase();
 ++readRefs;
  }
}
 }
 catch (Exception e) {
acquired = false;
 }
 return acquired;
  }

  @Override
@Deprecated
  public void close() {
  }

  /**
   * Because of short-circuiting, the count is only decremented while the handle is open. Example:
   * two acquires give writeRefs 2; the first release leaves 1 and keeps the handle, and the second
   * reaches 0, closes it and nulls the field.
   */
  public final void releaseDatabase(boolean writable) {
 boolean shouldClose = false;
 if (writable) {
Object lock = writeLock;
synchronized (lock) {
  if (writeDb == null || !writeDb.isOpen() || (this.writeRefs = this.writeRefs - 1) <= 0) {
 shouldClose = true;
  }
  if (shouldClose) {
 this.writeRefs = 0;
 if (this.writeDb != null) {
  this.writeDb.close();
 }
 this.writeDb = null;
  }
}
 } else {
Object lock;
lock = this.readLock;
synchronized (lock) {
  if (this.readDb == null || !this.readDb.isOpen() || (this.readRefs = this.readRefs - 1) <= 0) {
 shouldClose = true;
  }
  if (shouldClose) {
 this.readRefs = 0;
 if (this.readDb != null) {
  this.readDb.close();
 }
 this.readDb = null;
  }
}
 }
  }

  /**
   * Double-checked: an unlocked test, then a retest under readLock. On a stored version other than
   * 1 an SQLiteException is thrown. onOpen is called by hand because openDatabase bypasses the
   * helper.
   */
  @Override
  public SQLiteDatabase getReadableDatabase() {
 if (this.readDb == null || !this.readDb.isOpen()) {
Object lock = this.readLock;
synchronized (lock) {
  if (this.readDb == null || !this.readDb.isOpen()) {
 String path;
 try {
this.getWritableDatabase();
 }
 catch (SQLiteException e) {
   // the read-only open below is attempted anyway
 }
 path = this.context.getDatabasePath(this.name).getPath();
 // Flag 1 is SQLiteDatabase.OPEN_READONLY.
 this.readDb = SQLiteDatabase.openDatabase(path, this.factory, 1);
 if (this.readDb.getVersion() != this.version) {
StringBuilder message = new StringBuilder(strings[2]);
throw new SQLiteException(message.append(this.readDb.getVersion()).append(strings[0]).append(this.version).append(strings[1]).append(path).toString());
 }
 this.readRefs = 0;
 this.onOpen(this.readDb);
  }
}
 }
 return this.readDb;
  }

  /**
   * Same double-checked pattern; writeRefs is zeroed before a new handle replaces a closed one.
   * Write-ahead logging is enabled only on API 11 and later, where that method exists.
   */
  @Override
  public SQLiteDatabase getWritableDatabase() {
 if (this.writeDb == null || !this.writeDb.isOpen()) {
Object lock = this.writeLock;
synchronized (lock) {
  if (this.writeDb == null || !this.writeDb.isOpen()) {
 this.writeRefs = 0;
 this.writeDb = super.getWritableDatabase();
 if (Build.VERSION.SDK_INT >= 11) {
  this.writeDb.enableWriteAheadLogging();
 }
  }
}
 }
 return this.writeDb;
  }
}
