/*
 * Keeps one message table behind a process-wide singleton helper, with table and column names held
 * in the strings array. insertEntry, updateEntry and deleteById bracket their work with
 * acquireDatabase(true) and releaseDatabase(true) and return 0 when that fails or throws; getById
 * and getIdsAndClear do the same on the read handle. queryExpired and queryPending take no
 * reference and hand back an open cursor, which the caller must close. readEntry turns the current
 * cursor row into a MessageRecord by fixed positions in columns.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.jpush.android.util.Logger;

public final class MessageDatabase extends BaseDatabaseHelper {
	/**
	 * strings[5] is the table name; strings[15], [14], [11], [13], [12], [10] and [9] are column
	 * names, and strings[16] prefixes each id-matching where clause.
	 */
	private static final String[] strings;

	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile MessageDatabase instance;
	private static final Object lock;
   
	static {
		strings = new String[25];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
		strings[9] = decode("");
		strings[10] = decode("");
		strings[11] = decode("");
		strings[12] = decode("");
		strings[13] = decode("");
		strings[14] = decode("");
		strings[15] = decode("");
		strings[16] = decode("");
		strings[17] = decode("");
		strings[18] = decode("");
		strings[19] = decode("");
		strings[20] = decode("");
		strings[21] = decode("");
		strings[22] = decode("");
		strings[23] = decode("");
		strings[24] = decode("");
		// Projection for the three queries; readEntry depends on this order, reading positions 1
		// to 7 as strings[15], [14], [11], [13], [12], [10] and [9].
		columns = new String[] {decode(""), strings[15], strings[14], strings[11], strings[13], strings[12], strings[10], strings[9]};
		lock = new Object();
	}
 	/**
 	 * Declared after the static block yet assigned inside it, which Java allows because a forward
 	 * reference may be the target of an assignment.
 	 */
 	private static final String[] columns;

	// strings are stored XOR-encoded with a rolling five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 77;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 92;
					break;
				default:
					key = 77;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
 	
    private MessageDatabase(Context context) {
        // strings[17] is the database file name; version is 1.
        super(context, strings[17], null, 1);
    }

    /**
     * Stores the application context so the singleton holds no Activity; the second null check
     * under lock stops two threads creating separate instances.
     */
    public static MessageDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                	instance = new MessageDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
	
	/**
	 * The cursor must already sit on a row, as getById arranges. A null or empty cursor gives null
	 * with a warning, and any exception while reading columns is logged and also gives null.
	 */
	public static MessageRecord readEntry(final Cursor cursor) {		
		if (cursor == null || cursor.getCount() == 0) {
			Logger.warn(strings[1], strings[0]);
			return null;
		}

		MessageRecord message;
		try {
			message = new MessageRecord();
			
			// column 0 of the projection is skipped
			message.setMsgId(cursor.getLong(1));
			message.setStatus(cursor.getInt(2));
			message.setType(cursor.getInt(3));
			message.setPriority(cursor.getInt(4));
			message.setContent(cursor.getString(5));
			message.setStartTime(cursor.getLong(6));
			message.setEndTime(cursor.getLong(7));
			Logger.debug(strings[1], message.toString());
		} catch (Exception e) {
			e.getStackTrace();
			Logger.error(strings[1], new StringBuilder(strings[2]).append(e.getMessage()).toString());
			message = null;
		}
		
		return message;
	}

	/**
	 * Returns the new row id from insert, 0 when no write reference is obtained or an exception
	 * occurs; the reference is released in finally either way.
	 */
	public final long insertEntry(final long messageId, final int status, final int type, final int priority, final String content, long startTime, final long endTime) {
		if (!acquireDatabase(true)) {
			return 0L;
		}
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(strings[15], messageId);
			// new entries always start with these fixed values
			contentValues.put(strings[14], 1);
			contentValues.put(strings[11], 0);
			contentValues.put(strings[13], 0);
			contentValues.put(strings[12], content);
			contentValues.put(strings[10], startTime);
			contentValues.put(strings[9], endTime);
			// SQLiteDatabase.insert reports errors by returning -1 rather than throwing.
			return this.getWritableDatabase().insert(strings[5], null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseDatabase(true);
		}
		return 0L;	
	}

	public final int deleteById(long l) {		
		if (!acquireDatabase(true)) {
			return 0;
		}
		try {
			// The id is appended as text, so no bound arguments are needed.
			String whereClause = new StringBuilder(strings[16]).append(l).toString();
			return getWritableDatabase().delete(strings[5], whereClause, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseDatabase(true);
		}	
		return 0;
	}
	
	/**
	 * Returns the number of rows matched by strings[16] plus messageId, or 0 on failure. Status
	 * and type come from the arguments; the strings[13] column is always set to 0.
	 */
	public final long updateEntry(final long messageId, final int status, final int type, final int priority, final String content, long startTime, final long endTime) {
		if (!acquireDatabase(true)) {
			return 0L;
		}
		try {
			String whereClause = new StringBuilder(strings[16]).append(messageId).toString();
			ContentValues contentValues = new ContentValues();
			contentValues.put(strings[15], messageId);
			contentValues.put(strings[14], status);
			contentValues.put(strings[11], type);
			contentValues.put(strings[13], 0);
			contentValues.put(strings[12], content);
			contentValues.put(strings[10], startTime);
			contentValues.put(strings[9], endTime);	
			return getWritableDatabase().update(strings[5], contentValues, whereClause, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseDatabase(true);
		}
		return 0L;
	}	

	/**
	 * No reference is taken, so the handle stays open after return. Example: l = 1000 gives
	 * selection strings[6] + "301000" + strings[7] + "1000". Returns null if the query throws.
	 */
	public final Cursor queryExpired(final long l, long l2) {
		Cursor cursor = null;
		String selection = new StringBuilder(strings[6]).append(l+300000L).append(strings[7]).append("").append(l).toString();

		try {
			cursor = getReadableDatabase().query(true, strings[5], columns, selection, null, null, null, null, null);
		} catch (Exception e) {
			Logger.error(strings[1], new StringBuilder(strings[8]).append(e.getMessage()).toString());
		}
		
		return cursor;
	}
	
	
	public final Cursor queryPending(final int status, final long l) {
		Cursor cursor = null;
		// Example: l = 50 gives strings[19] + "1" + strings[7] + "50".
		String selection = new StringBuilder(strings[19]).append(1).append(strings[7]).append("").append(l).toString();

		try {
			cursor = getReadableDatabase().query(true, strings[5], columns, selection, null, null, null, null, null);
		} catch (Exception e) {
			Logger.error(strings[1], new StringBuilder(strings[20]).append(e.getMessage()).toString());
		}
		
		return cursor;
	}
	
	
	/**
	 * Collects every strings[15] value into an int array, then runs strings[18] on the write
	 * handle if a write reference can be taken. killAndExit records that reference so finally
	 * releases it only when it was acquired. Returns null if the read reference fails or the table
	 * is empty.
	 */
	public final int[] getIdsAndClear() {
		Cursor cursor = null;	
		int[] iArray = null;
		boolean killAndExit = false;

		if (!acquireDatabase(false)) {
			return null;
		}
		try {
			// An empty selection adds no WHERE clause, so all rows are read.
			cursor = getReadableDatabase().query(true, strings[5], new String[] {strings[15]}, "", null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				iArray = new int[cursor.getCount()];
				int counter = 0;
				cursor.moveToFirst();
				do {
					iArray[counter] = cursor.getInt(0);
					counter++;
				} while (cursor.moveToNext());
			}
			// If this acquire fails, the array is still returned without strings[18] having run.
			if (acquireDatabase(true)) {
				killAndExit = true;
				getWritableDatabase().execSQL(strings[18]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			releaseDatabase(false);
			if (killAndExit) {
				releaseDatabase(true);
			}
		}
		
		return iArray;
	}
    
	/**
	 * Throws when the read handle cannot be acquired; otherwise returns the first matching row
	 * through readEntry, or null when none matches. The cursor is closed and the reference
	 * released in finally even on exceptions.
	 */
	public final MessageRecord getById(long l, int n) throws Exception {
		if (!acquireDatabase(false)) {
			throw new Exception(strings[24]);
		}
		Cursor cursor = null;
		try {
			String selection = new StringBuilder(strings[16]).append(l).append(strings[22]).append(strings[23]).toString();
			cursor = getReadableDatabase().query(true, strings[5], columns, selection, null, null, null, null, null); 				
			
			if (cursor != null) {				
				cursor.moveToFirst();
			}
			
			return readEntry(cursor);
		}
	    finally {
	    	if (cursor != null) {
				cursor.close();
			}
			releaseDatabase(false);
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// A failure is logged as fatal and not rethrown, so opening the helper goes on.
			db.execSQL(strings[4]);
		} catch (Exception e) {
			Logger.fatal(strings[1], strings[3]);
		}
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int i, int n) {
		// strings[21] runs before onCreate's statement recreates the table.
		db.execSQL(strings[21]);
		onCreate(db);
	}
}
