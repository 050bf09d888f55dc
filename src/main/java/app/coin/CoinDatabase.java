/*
 * Keeps one row of coin data in a SQLite table named coins, opened through CoinDbHelper. open must
 * be called before write or query, since both use the database handle it sets. write first calls
 * query to choose between inserting the first row and updating the existing rows. query hands back
 * a cursor already moved to its first row, or null when the table is empty, and a caller that gets
 * a cursor must close it.
 */
package app.coin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CoinDatabase {

    /**
     * Null until open runs, so write or query called before open fails with a
     * NullPointerException.
     */
    private SQLiteDatabase db = null;
    private CoinDbHelper helper;
    private final Context context;

    public CoinDatabase(Context ctx) {
        this.context = ctx;
    }

    public final CoinDatabase open() {
        helper = new CoinDbHelper(context);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * values must hold at least eight entries; a shorter array throws
     * ArrayIndexOutOfBoundsException partway through filling the ContentValues.
     */
    public final void write(int coins, int flags, int valid, int[] values) {
        Cursor cursor = this.query();

        // A null cursor means the table has no rows, so only the very first write inserts and
        // every later write updates.
        if (null == cursor) {
            ContentValues cv = new ContentValues();
            cv.put("coins", coins);
            cv.put("flags", flags);
            cv.put("valid", valid);
            cv.put("val1", values[0]);
            cv.put("val2", values[1]);
            cv.put("val3", values[2]);
            cv.put("val4", values[3]);
            cv.put("val5", values[4]);
            cv.put("val6", values[5]);
            cv.put("val7", values[6]);
            cv.put("val8", values[7]);
            db.insert("coins", null, cv);
        } else {
            cursor.close();
            ContentValues cv = new ContentValues();
            cv.put("coins", coins);
            cv.put("flags", flags);
            cv.put("valid", valid);
            cv.put("val1", values[0]);
            cv.put("val2", values[1]);
            cv.put("val3", values[2]);
            cv.put("val4", values[3]);
            cv.put("val5", values[4]);
            cv.put("val6", values[5]);
            cv.put("val7", values[6]);
            cv.put("val8", values[7]);
            // With a null where clause the update applies to every row of the table, which here is
            // the single inserted row.
            db.update("coins", cv, null, null);
        }

    }

    public final void close() {
        this.helper.close();
    }

    public final Cursor query() {
        Cursor cursor = null;
        // There is no selection, so all rows are returned; only the first one is positioned and
        // read by callers.
        cursor = this.db.query(true, "coins",
                new String[] {
                        "_id",
                        "coins",
                        "flags",
                        "valid",
                        "val1", "val2", "val3", "val4",
                        "val5", "val6", "val7", "val8" },
                           null, null, null, null, null, null);

		Cursor result = null;
        // An empty cursor is closed here, so the caller receives either null or an open cursor
        // sitting on its first row.
        if(cursor != null && cursor.getCount() > 0) {
        	result = cursor;
			result.moveToFirst();
		}
		else if (cursor != null){
			cursor.close();
		}
		
		return result;
    }

}
