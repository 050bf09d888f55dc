/*
 * Stores scores through Android's SQLiteOpenHelper. The database is opened on first use, and the
 * table is created then if the file is new. Reads map each row to a LevelScore through the fixed
 * COLUMNS order, and writes map the arguments to columns in values. Since level is the primary
 * key, callers check with getRecord before choosing addRecord or updateRecord.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import score.LevelScore;

/**
 * The per-level high-score store: one row a played level in a SQLite table, with the stars won
 * (gold), the best score (silver) and the last score (bronze).
 */
public final class Overlay extends SQLiteOpenHelper {
	private static final String TABLE = "scores";
	private static final String[] COLUMNS = { "level", "gold", "silver", "bronze" };

	public Overlay(final Context context) {
		// The file name and schema version 1 are what SQLiteOpenHelper uses to decide whether
		// onCreate or onUpgrade runs.
		super(context, "highscores.db", null, 1);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Runs only when the database file is first created.
		db.execSQL("CREATE TABLE scores (level INTEGER PRIMARY KEY, gold INTEGER, silver INTEGER, bronze INTEGER)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}

	/** @return every record, LevelScore objects in level order */
	public List getScores() {
		final List scores = new ArrayList();
		// Sorted by the level column, so the list comes back in level order whatever order the
		// rows were written.
		final Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "level");
		while (cursor.moveToNext()) {
			scores.add(read(cursor));
		}
		cursor.close();
		return scores;
	}

	/** @return the level's record, or null when the level has none */
	public LevelScore getRecord(final int level) {
		final Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "level = ?",
				new String[] { String.valueOf(level) }, null, null, null);
		// Only the first row is read; the primary key allows no second one.
		final LevelScore record = cursor.moveToFirst() ? read(cursor) : null;
		cursor.close();
		return record;
	}

	public void addRecord(final int level, final int score, final int best, final int stars) {
		// A level that already has a row breaks the primary key, and SQLiteDatabase.insert then
		// writes nothing and returns -1.
		getWritableDatabase().insert(TABLE, null, values(level, score, best, stars));
	}

	public void updateRecord(final int level, final int score, final int best, final int stars) {
		// A level without a row matches nothing, and nothing is written.
		getWritableDatabase().update(TABLE, values(level, score, best, stars), "level = ?",
				new String[] { String.valueOf(level) });
	}

	/** Closes the database; the next use opens it again. */
	public void release() {
		// SQLiteOpenHelper opens the database again on the next getReadableDatabase or
		// getWritableDatabase.
		close();
	}

	/**
	 * The argument order differs from the column order: stars go to gold, best to silver and score
	 * to bronze.
	 */
	private static ContentValues values(final int level, final int score, final int best, final int stars) {
		final ContentValues cv = new ContentValues();
		cv.put("level", level);
		cv.put("gold", stars);
		cv.put("silver", best);
		cv.put("bronze", score);
		return cv;
	}

	private static LevelScore read(final Cursor cursor) {
		// The indices rely on COLUMNS listing level, gold, silver, bronze in that order.
		return new LevelScore(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
	}
}
