/*
 * Creates and versions the SQLite file that holds the coins table used by CoinDatabase. onCreate
 * runs the table statement when the file is first opened. onUpgrade runs when the file's stored
 * version is older than DATABASE_VERSION; it drops the table and recreates it, so stored coins and
 * values are lost on that upgrade.
 */
package app.coin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CoinDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Samplesoft-JewelsLink-Coin";
	private static int DATABASE_VERSION = 2;
    
	/**
	 * coins, flags and valid must be supplied on every insert, while val1 to val8 fall back to 0
	 * when omitted.
	 */
	private static final String COIN_TABLE_CREATE =
            "create table coins ("
            + "_id integer primary key autoincrement, " + "coins integer not null, "
            + "flags integer not null, " + "valid integer not null, "
                    + "val1 integer default 0, "
                    + "val2 integer default 0,"
                    + "val3 integer default 0, "
                    + "val4 integer default 0, "
                    + "val5 integer default 0, "
                    + "val6 integer default 0,"
                    + "val7 integer default 0, "
                    + "val8 integer default 0);";


    CoinDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(COIN_TABLE_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS coins");
        db.execSQL(COIN_TABLE_CREATE);
    }

}
