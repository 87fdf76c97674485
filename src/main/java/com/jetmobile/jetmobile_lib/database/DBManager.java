/*
 * Keeps high scores in a SQLite table in jetmobile.db. Rows are inserted from HighScoreModel, read
 * back as the ten best, and deleted by id. The table is created when the database file is first
 * made.
 */
package com.jetmobile.jetmobile_lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jetmobile.jetmobile_lib.model.HighScoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The local high score table.
 */
public class DBManager extends SQLiteOpenHelper {
	private static final String TABLE = "highscore";

	public DBManager(Context context) {
		// Schema version 1. The database opens on the first getWritableDatabase or
		// getReadableDatabase call.
		super(context, "jetmobile.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the file doesn't exist yet; SQLite assigns id.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
				+ " timer INTEGER, score INTEGER, level INTEGER, operation INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertHighScoreModel(HighScoreModel model) {
		ContentValues values = new ContentValues();
		values.put("name", model.getName());
		values.put("timer", model.getTimer());
		values.put("score", model.getScore());
		values.put("level", model.getLevel());
		values.put("operation", model.getOperation());
		// The new row gets the next id from AUTOINCREMENT.
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** The ten best entries, highest score first. */
	public List<HighScoreModel> getTop10HighScore() {
		List<HighScoreModel> list = new ArrayList<HighScoreModel>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "id", "name", "timer", "score", "level", "operation" },
				null, null, null, null, "score DESC, id ASC", "10");
		while (c.moveToNext()) {
			// Columns follow the projection: 0 id, 1 name, 2 timer, 3 score, 4 level, 5 operation.
			// type is passed as 0 because it isn't stored.
			list.add(new HighScoreModel(c.getInt(0), c.getString(1), 0, c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)));
		}
		c.close();
		return list;
	}

	public void deleteHighScoreById(int id) {
		// An unknown id deletes nothing.
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}
}
