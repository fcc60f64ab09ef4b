/*
 * Stores billiards player profiles and saved two-player score records in one local SQLite file,
 * through Android's SQLiteOpenHelper. The helper builds both tables the first time the file is
 * opened, and drops and rebuilds them when the schema version rises. Each public method gets the
 * database from the helper and runs one statement. It copies any rows into HashMaps keyed by
 * column name, or into plain lists of names, and most methods then close the cursor and the
 * database before returning. Readers fetch columns by position, so the column order in the CREATE
 * statements must match the indexes used when rows are copied out. Many SQL errors are caught and
 * passed, with the stored context, to My_Functions.message instead of being thrown.
 */
package org.selvolia.poolshotscoring;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The superclass keeps one SQLiteDatabase per helper instance, and getWritableDatabase returns it
 * while it is open. Because most methods here close the database at the end, the next call opens
 * it again.
 */
public class My_SQLite_Tools extends SQLiteOpenHelper {

	/**
	 * Raising this above 1 makes the helper call onUpgrade the next time an existing file is
	 * opened, and onUpgrade drops both tables with every row they hold.
	 */
	private static final int databaseVersion = 1;
	/**
	 * File name inside the app's database directory. databasePath resolves it to a full path.
	 */
	private static final String databaseName = "poolshotscoring.db";
	/**
	 * Both table names are joined into SQL text rather than bound as arguments. This works because
	 * they are fixed constants.
	 */
	private static final String tableScores = "scores";
	private static final String tablePlayer = "player";

	/**
	 * Kept for the error messages shown through My_Functions.message and for resolving the file
	 * path in databasePath.
	 */
	private Context context;

	/**
	 * No file is opened here. The database is created or opened only on the first
	 * getWritableDatabase or getReadableDatabase call, and the null factory means default cursors
	 * are used.
	 */
	public My_SQLite_Tools(Context context) {
		super(context, databaseName, null, databaseVersion);
		this.context = context;
	}

	/**
	 * The framework calls this only when the database file is new, before the first open returns.
	 * It also runs from onUpgrade, where one of the two tables may already exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// create table
		String CREATE_TABLE = "CREATE TABLE " + tablePlayer + " (" + "_Id INTEGER PRIMARY KEY, "
			+ "name TEXT, "
			+ "email TEXT, "
			+ "phone TEXT, "
			+ "discipline TEXT, "
			+ "clubleague TEXT, "
			+ "diploma TEXT, "
			+ "competitor TEXT, "
			+ "championtitle TEXT, "
			+ "shotapproach TEXT, "
			+ "speedofplay TEXT, "
			+ "stancebalance TEXT, "
			+ "leadingleg TEXT, "
			+ "head TEXT, "
			+ "body TEXT, "
			+ "ring TEXT, "
			+ "openingclosing TEXT, "
			+ "fingers TEXT, "
			+ "thumb TEXT, "
			+ "pause TEXT, "
			+ "followthrough TEXT, "
			+ "strokestraightness TEXT, "
			+ "tablelayoutreading TEXT, "
			+ "potting TEXT, "
			+ "cueballcontrol TEXT, "
			+ "strategy TEXT, "
			+ "breakoff TEXT, "
			+ "selfcontrol TEXT, "
			+ "concentration TEXT, "
			+ "cueballhitcenter TEXT, "
			+ "cueballhittopspin TEXT, "
			+ "cueballhitbottomspin TEXT, "
			+ "cueballhitrightenglish TEXT, "
			+ "cueballhitleftenglish TEXT, "
			+ "areastoimprove TEXT"
			+ ")";

		// Player table has 35 columns, from _Id at position 0 to areastoimprove at position 34.
		// Every player reader depends on this exact order.
		try {
			db.execSQL(CREATE_TABLE);
		} catch (SQLiteException ex) {
			// A CREATE on a table that already exists throws SQLiteException. It is reported here
			// and execution continues, so the scores table is still attempted.
			My_Functions.message(context, ""+ex);
		}

		// create table
		CREATE_TABLE = "CREATE TABLE " + tableScores + " (" + "_Id INTEGER PRIMARY KEY,"
			// score record name
			+ "name TEXT, "
			// average method
			+ "averagemethod TEXT, "
			// max score
			+ "scoremax TEXT, "
			// max innings
			+ "inningsmax TEXT, "
			// player one
			+ "sourceimageplayer1 TEXT, "
			+ "imageplayer1 TEXT, "
			+ "nameplayer1 TEXT, "
			+ "inningsp1 TEXT, "
			+ "scorep1 TEXT, "
			+ "nbshotsp1 TEXT, "
			+ "bestrunp1 TEXT, "
			// player two
			+ "sourceimageplayer2 TEXT, "
			+ "imageplayer2 TEXT, "
			+ "nameplayer2 TEXT, "
			+ "inningsp2 TEXT, "
			+ "scorep2 TEXT, "
			+ "nbshotsp2 TEXT, "
			+ "bestrunp2 TEXT)"
			;

		// Scores table has 19 columns, from _Id at position 0 to bestrunp2 at position 18. The
		// score readers use these positions.
		try {
			db.execSQL(CREATE_TABLE);
		} catch (SQLiteException ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/**
	 * Both version numbers are ignored, so any version change loses all data. onCreate runs twice
	 * here, and each run tries both CREATE statements.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int version_old, int current_version) {
		// if exists drop table
		String DROP_TABLE = "DROP TABLE IF EXISTS " + tablePlayer;
		try {
			// Player is dropped first. In the onCreate call that follows, player is recreated
			// while the scores CREATE fails because that table still exists, and the failure is
			// caught inside onCreate.
			db.execSQL(DROP_TABLE);
			onCreate(db);
		} catch (SQLiteException ex) {
			My_Functions.message(context, ""+ex);
		}
		// if exists drop table
		DROP_TABLE = "DROP TABLE IF EXISTS " + tableScores;
		try {
			// Dropping scores and calling onCreate again recreates scores. The player CREATE fails
			// this time because player was rebuilt in the previous step, and onCreate catches that
			// error.
			db.execSQL(DROP_TABLE);
			onCreate(db);
		} catch (SQLiteException ex) {
			My_Functions.message(context, ""+ex);
		}
	}

	/************/
	/* PLAYER */
	/**********/
	/***********
	 * create Player table
	 *******/
	public void createTablePlayer() {

		// Opening a brand-new file runs onCreate first. In that case the player table already
		// exists when the statement below executes.
		SQLiteDatabase db = this.getWritableDatabase();
		// Same column list and order as the player DDL in onCreate. Any change must be made in
		// both places, or the positional readers will map columns wrongly.
		String CREATE_TABLE_PLAYER = "CREATE TABLE " + tablePlayer + " (" + "_Id INTEGER PRIMARY KEY, "
			+ "name TEXT, "
			+ "email TEXT, "
			+ "phone TEXT, "
			+ "discipline TEXT, "
			+ "clubleague TEXT, "
			+ "diploma TEXT, "
			+ "competitor TEXT, "
			+ "championtitle TEXT, "
			+ "shotapproach TEXT, "
			+ "speedofplay TEXT, "
			+ "stancebalance TEXT, "
			+ "leadingleg TEXT, "
			+ "head TEXT, "
			+ "body TEXT, "
			+ "ring TEXT, "
			+ "openingclosing TEXT, "
			+ "fingers TEXT, "
			+ "thumb TEXT, "
			+ "pause TEXT, "
			+ "followthrough TEXT, "
			+ "strokestraightness TEXT, "
			+ "tablelayoutreading TEXT, "
			+ "potting TEXT, "
			+ "cueballcontrol TEXT, "
			+ "strategy TEXT, "
			+ "breakoff TEXT, "
			+ "selfcontrol TEXT, "
			+ "concentration TEXT, "
			+ "cueballhitcenter TEXT, "
			+ "cueballhittopspin TEXT, "
			+ "cueballhitbottomspin TEXT, "
			+ "cueballhitrightenglish TEXT, "
			+ "cueballhitleftenglish TEXT, "
			+ "areastoimprove TEXT)";

		try {
			// CREATE TABLE without IF NOT EXISTS, so an existing player table gives a
			// SQLiteException that is reported rather than a silent no-op.
			db.execSQL(CREATE_TABLE_PLAYER);
		} catch (SQLiteException ex) {

			My_Functions.message(context, ""+ex);

		}

		try {
			// The database is closed here, so the helper opens it again on the next call to any
			// method.
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/**************
	 * get list of players whose name contains the search text
	 *******/
	public ArrayList<HashMap<String, String>> getSearchPlayer(String searchplayername) {

		// Returns an empty list when nothing matches. It never returns null.
		ArrayList<HashMap<String, String>> jplayerlist = new ArrayList<HashMap<String, String>>();
		// Matching uses LIKE with the search text wrapped in percent signs, so any name containing
		// the text matches. SQLite's LIKE ignores ASCII letter case by default, and a percent sign
		// or underscore typed by the user acts as a wildcard.
		String selectQuery = "SELECT * FROM " + tablePlayer + " WHERE name LIKE ?";

		SQLiteDatabase db = this.getWritableDatabase();
		// String concatenation turns a null search text into the pattern "%null%", while an empty
		// text gives "%%", which matches every non-null name.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {"%" + searchplayername + "%"});

		// moveToFirst is false on an empty result, so the do-while body runs only when there is at
		// least one row.
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> mapjplayer = new HashMap<String, String>();
				// getString on the INTEGER _Id column returns its decimal text. Callers must read
				// the key "_Id", with a capital I, to get it.
				mapjplayer.put("_Id", cursor.getString(0));
				mapjplayer.put("name", cursor.getString(1));
				mapjplayer.put("email", cursor.getString(2));
				mapjplayer.put("phone", cursor.getString(3));
				mapjplayer.put("discipline", cursor.getString(4));
				mapjplayer.put("clubleague", cursor.getString(5));
				mapjplayer.put("diploma", cursor.getString(6));
				mapjplayer.put("competitor", cursor.getString(7));
				mapjplayer.put("championtitle", cursor.getString(8));
				mapjplayer.put("shotapproach", cursor.getString(9));
				mapjplayer.put("speedofplay", cursor.getString(10));
				mapjplayer.put("stancebalance", cursor.getString(11));
				mapjplayer.put("leadingleg", cursor.getString(12));
				mapjplayer.put("head", cursor.getString(13));
				mapjplayer.put("body", cursor.getString(14));
				mapjplayer.put("ring", cursor.getString(15));
				mapjplayer.put("openingclosing", cursor.getString(16));
				mapjplayer.put("fingers", cursor.getString(17));
				mapjplayer.put("thumb", cursor.getString(18));
				mapjplayer.put("pause", cursor.getString(19));
				mapjplayer.put("followthrough", cursor.getString(20));
				mapjplayer.put("strokestraightness", cursor.getString(21));
				mapjplayer.put("tablelayoutreading", cursor.getString(22));
				mapjplayer.put("potting", cursor.getString(23));
				mapjplayer.put("cueballcontrol", cursor.getString(24));
				mapjplayer.put("strategy", cursor.getString(25));
				mapjplayer.put("breakoff", cursor.getString(26));
				mapjplayer.put("selfcontrol", cursor.getString(27));
				mapjplayer.put("concentration", cursor.getString(28));
				mapjplayer.put("cueballhitcenter", cursor.getString(29));
				mapjplayer.put("cueballhittopspin", cursor.getString(30));
				mapjplayer.put("cueballhitbottomspin", cursor.getString(31));
				mapjplayer.put("cueballhitrightenglish", cursor.getString(32));
				mapjplayer.put("cueballhitleftenglish", cursor.getString(33));
				// Position 34 is the last player column. Reading any higher position would fail,
				// because the table has only 35 columns.
				mapjplayer.put("areastoimprove", cursor.getString(34));
				// Adding player to list
				jplayerlist.add(mapjplayer);
			} while (cursor.moveToNext());
		}

		// The cursor is closed before the database. A failure in either close is reported, and the
		// list already built is still returned.
		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return player list
		return jplayerlist;
	}

	/**************
	 * get a player with his id
	 *******/
	public HashMap<String, String> getOnePlayer(String splayer_id) {

		// An empty map is returned when no row has this id.
		HashMap<String, String> player = new HashMap<String, String>();
		// _Id is the primary key, so at most one row matches and the do-while below runs no more
		// than once.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tablePlayer + " WHERE _Id=?";

		// String.valueOf turns a null id into the text "null", which matches no integer key.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(splayer_id)});

		if (cursor.moveToFirst()) {
			do {
				player.put("_Id", cursor.getString(0));
				player.put("name", cursor.getString(1));
				player.put("email", cursor.getString(2));
				player.put("phone", cursor.getString(3));
				player.put("discipline", cursor.getString(4));
				player.put("clubleague", cursor.getString(5));
				player.put("diploma", cursor.getString(6));
				player.put("competitor", cursor.getString(7));
				player.put("championtitle", cursor.getString(8));
				player.put("shotapproach", cursor.getString(9));
				player.put("speedofplay", cursor.getString(10));
				player.put("stancebalance", cursor.getString(11));
				player.put("leadingleg", cursor.getString(12));
				player.put("head", cursor.getString(13));
				player.put("body", cursor.getString(14));
				player.put("ring", cursor.getString(15));
				player.put("openingclosing", cursor.getString(16));
				player.put("fingers", cursor.getString(17));
				player.put("thumb", cursor.getString(18));
				player.put("pause", cursor.getString(19));
				player.put("followthrough", cursor.getString(20));
				player.put("strokestraightness", cursor.getString(21));
				player.put("tablelayoutreading", cursor.getString(22));
				player.put("potting", cursor.getString(23));
				player.put("cueballcontrol", cursor.getString(24));
				player.put("strategy", cursor.getString(25));
				player.put("breakoff", cursor.getString(26));
				player.put("selfcontrol", cursor.getString(27));
				player.put("concentration", cursor.getString(28));
				player.put("cueballhitcenter", cursor.getString(29));
				player.put("cueballhittopspin", cursor.getString(30));
				player.put("cueballhitbottomspin", cursor.getString(31));
				player.put("cueballhitrightenglish", cursor.getString(32));
				player.put("cueballhitleftenglish", cursor.getString(33));
				player.put("areastoimprove", cursor.getString(34));
			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		//return player
		return player;
	}

	/**************
	 * get a player whose name contains the given text (last match wins)
	 *******/
	public HashMap<String, String> getPlayerExists(String splayer) {

		// This method copies every matching row into the same map, so keys are overwritten and
		// only the values of the last row the cursor yields remain. Because there is no ORDER BY,
		// which row comes last is not fixed when several names match.
		HashMap<String, String> player = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tablePlayer + " WHERE name LIKE ?";

		// Uses the same contains-style pattern as getSearchPlayer. For example, "an" would match
		// both "Ann" and "Jean".
		Cursor cursor = db.rawQuery(selectQuery, new String[] {"%" + splayer + "%"});

		// A failure while reading rows is reported here, and the map is returned with whatever the
		// rows read so far put into it.
		try {
			if (cursor.moveToFirst()) {
				do {
					player.put("_Id", cursor.getString(0));
					player.put("name", cursor.getString(1));
					player.put("email", cursor.getString(2));
					player.put("phone", cursor.getString(3));
					player.put("discipline", cursor.getString(4));
					player.put("clubleague", cursor.getString(5));
					player.put("diploma", cursor.getString(6));
					player.put("competitor", cursor.getString(7));
					player.put("championtitle", cursor.getString(8));
					player.put("shotapproach", cursor.getString(9));
					player.put("speedofplay", cursor.getString(10));
					player.put("stancebalance", cursor.getString(11));
					player.put("leadingleg", cursor.getString(12));
					player.put("head", cursor.getString(13));
					player.put("body", cursor.getString(14));
					player.put("ring", cursor.getString(15));
					player.put("openingclosing", cursor.getString(16));
					player.put("fingers", cursor.getString(17));
					player.put("thumb", cursor.getString(18));
					player.put("pause", cursor.getString(19));
					player.put("followthrough", cursor.getString(20));
					player.put("strokestraightness", cursor.getString(21));
					player.put("tablelayoutreading", cursor.getString(22));
					player.put("potting", cursor.getString(23));
					player.put("cueballcontrol", cursor.getString(24));
					player.put("strategy", cursor.getString(25));
					player.put("breakoff", cursor.getString(26));
					player.put("selfcontrol", cursor.getString(27));
					player.put("concentration", cursor.getString(28));
					player.put("cueballhitcenter", cursor.getString(29));
					player.put("cueballhittopspin", cursor.getString(30));
					player.put("cueballhitbottomspin", cursor.getString(31));
					player.put("cueballhitrightenglish", cursor.getString(32));
					player.put("cueballhitleftenglish", cursor.getString(33));
					player.put("areastoimprove", cursor.getString(34));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		// Runs even after a read failure, so the cursor and database are closed either way.
		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		//return player
		return player;
	}

	/*******
	 * check if playername exist by name ( exact and orderby id )
	 *******************/
	public boolean playerExists(String splayer) {
		// Checks for an exact name, unlike playerpartNameExists.
		boolean playerexists = false;

		// With the "=" operator, SQLite's default BINARY comparison is case-sensitive, so "ann"
		// does not find "Ann". The ORDER BY has no effect on the boolean result.
		String selectQuery = "SELECT * FROM " + tablePlayer + " WHERE name=? ORDER BY _id";
		SQLiteDatabase db = this.getWritableDatabase();
		// A null name becomes the text "null" through String.valueOf, so it matches only a player
		// whose name is literally "null".
		Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(splayer)});

		// Only the existence of a first row is checked. No column is read.
		if (cursor.moveToFirst()) {
			playerexists = true;
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		return playerexists;

	}

	/*******
	 * check if playername exist by partname ( like and orderby id )
	 *******************/
	public boolean playerpartNameExists(String splayer) {
		// Returns true if any name contains the given text. For example, "Jo" is true when "Joan"
		// exists.
		boolean playerexists = false;

		String selectQuery = "SELECT * FROM " + tablePlayer + " WHERE name LIKE ? ORDER BY _id";
		SQLiteDatabase db = this.getWritableDatabase();
		// An empty or null argument gives "%%" or "%null%". The first matches every non-null name,
		// so it returns true whenever such a player exists.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {"%" + splayer + "%"});

		if (cursor.moveToFirst()) {
			playerexists = true;
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		return playerexists;

	}

	/**********************
	 * add Player
	 *****************/
	public void insertPlayer(HashMap<String, String> queryValues) {
		// Columns whose key is missing from the map are stored as NULL, because HashMap.get
		// returns null for an absent key.
		SQLiteDatabase db = this.getWritableDatabase();
		// _Id is not set, so SQLite assigns the new row's id, since INTEGER PRIMARY KEY aliases
		// the rowid.
		ContentValues values = new ContentValues();
		// Map keys must match the column names exactly, because each value is looked up by the
		// same string used as the column name.
		values.put("name", queryValues.get("name"));
		values.put("email", queryValues.get("email"));
		values.put("phone", queryValues.get("phone"));
		values.put("discipline", queryValues.get("discipline"));
		values.put("clubleague", queryValues.get("clubleague"));
		values.put("diploma", queryValues.get("diploma"));
		values.put("competitor", queryValues.get("competitor"));
		values.put("championtitle", queryValues.get("championtitle"));
		values.put("shotapproach", queryValues.get("shotapproach"));
		values.put("speedofplay", queryValues.get("speedofplay"));
		values.put("stancebalance", queryValues.get("stancebalance"));
		values.put("leadingleg", queryValues.get("leadingleg"));
		values.put("head", queryValues.get("head"));
		values.put("body", queryValues.get("body"));
		values.put("ring", queryValues.get("ring"));
		values.put("openingclosing", queryValues.get("openingclosing"));
		values.put("fingers", queryValues.get("fingers"));
		values.put("thumb", queryValues.get("thumb"));
		values.put("pause", queryValues.get("pause"));
		values.put("followthrough", queryValues.get("followthrough"));
		values.put("strokestraightness", queryValues.get("strokestraightness"));
		values.put("tablelayoutreading", queryValues.get("tablelayoutreading"));
		values.put("potting", queryValues.get("potting"));
		values.put("cueballcontrol", queryValues.get("cueballcontrol"));
		values.put("strategy", queryValues.get("strategy"));
		values.put("breakoff", queryValues.get("breakoff"));
		values.put("selfcontrol", queryValues.get("selfcontrol"));
		values.put("concentration", queryValues.get("concentration"));
		values.put("cueballhitcenter", queryValues.get("cueballhitcenter"));
		values.put("cueballhittopspin", queryValues.get("cueballhittopspin"));
		values.put("cueballhitbottomspin", queryValues.get("cueballhitbottomspin"));
		values.put("cueballhitrightenglish", queryValues.get("cueballhitrightenglish"));
		values.put("cueballhitleftenglish", queryValues.get("cueballhitleftenglish"));
		values.put("areastoimprove", queryValues.get("areastoimprove"));

		// insert returns the new row id, or -1 on failure. That value is not kept, so a failed
		// insert is silent here.
		db.insert(tablePlayer, null, values);

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/**********************
	 * get all players
	 * return records
	 ***********************/
	public ArrayList<HashMap<String, String>> getAllPlayers() {
		// Rows come back in ascending id order, which is normally the order they were inserted.
		ArrayList<HashMap<String, String>> jplayerlist = new ArrayList<HashMap<String, String>>();
		// The column is declared as _Id but written as _id here. SQLite treats identifiers as
		// case-insensitive, so both refer to the same column.
		String selectQuery = "SELECT * FROM " + tablePlayer + " ORDER BY _id";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// If reading fails partway, the catch reports it and the list keeps the rows added before
		// the failure.
		try {
			if (cursor.moveToFirst()) {
				do {
					HashMap<String, String> mapjplayer = new HashMap<String, String>();
					mapjplayer.put("_Id", cursor.getString(0));
					mapjplayer.put("name", cursor.getString(1));
					mapjplayer.put("email", cursor.getString(2));
					mapjplayer.put("phone", cursor.getString(3));
					mapjplayer.put("discipline", cursor.getString(4));
					mapjplayer.put("clubleague", cursor.getString(5));
					mapjplayer.put("diploma", cursor.getString(6));
					mapjplayer.put("competitor", cursor.getString(7));
					mapjplayer.put("championtitle", cursor.getString(8));
					mapjplayer.put("shotapproach", cursor.getString(9));
					mapjplayer.put("speedofplay", cursor.getString(10));
					mapjplayer.put("stancebalance", cursor.getString(11));
					mapjplayer.put("leadingleg", cursor.getString(12));
					mapjplayer.put("head", cursor.getString(13));
					mapjplayer.put("body", cursor.getString(14));
					mapjplayer.put("ring", cursor.getString(15));
					mapjplayer.put("openingclosing", cursor.getString(16));
					mapjplayer.put("fingers", cursor.getString(17));
					mapjplayer.put("thumb", cursor.getString(18));
					mapjplayer.put("pause", cursor.getString(19));
					mapjplayer.put("followthrough", cursor.getString(20));
					mapjplayer.put("strokestraightness", cursor.getString(21));
					mapjplayer.put("tablelayoutreading", cursor.getString(22));
					mapjplayer.put("potting", cursor.getString(23));
					mapjplayer.put("cueballcontrol", cursor.getString(24));
					mapjplayer.put("strategy", cursor.getString(25));
					mapjplayer.put("breakoff", cursor.getString(26));
					mapjplayer.put("selfcontrol", cursor.getString(27));
					mapjplayer.put("concentration", cursor.getString(28));
					mapjplayer.put("cueballhitcenter", cursor.getString(29));
					mapjplayer.put("cueballhittopspin", cursor.getString(30));
					mapjplayer.put("cueballhitbottomspin", cursor.getString(31));
					mapjplayer.put("cueballhitrightenglish", cursor.getString(32));
					mapjplayer.put("cueballhitleftenglish", cursor.getString(33));
					mapjplayer.put("areastoimprove", cursor.getString(34));
					// Adding player to list
					jplayerlist.add(mapjplayer);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		// Runs after the read block whether or not it failed, so the cursor and the database are
		// closed.
		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return player list
		return jplayerlist;
	}

	/**********************
	 * get list of players
	 * return players
	 ***********************/
	public ArrayList<String> getListPlayers() {

		// Holds only the names (position 1), not whole rows. Duplicate names appear once per row.
		ArrayList<String> list_players = new ArrayList<String>();
		// Without ORDER BY, the order of names is whatever SQLite returns. Use
		// getListOrderedPlayers when the order matters.
		String selectQuery = "SELECT * FROM " + tablePlayer;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				// A row with a NULL name adds a null element to the list.
				list_players.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return player names
		return list_players;
	}

	/**********************
	 * get list of ordered players by name
	 * return players
	 ***********************/
	public ArrayList<String> getListOrderedPlayers() {

		ArrayList<String> list_players = new ArrayList<String>();
		// The default BINARY collation sorts by character code, so "Zoe" comes before "adam" and
		// NULL names come first.
		String selectQuery = "SELECT * FROM " + tablePlayer + " ORDER BY name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				// Only the name column is collected, in the sorted order.
				list_players.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return player names
		return list_players;
	}


	/**********************
	 * get all ordered players and data
	 * return records
	 ***********************/
	public ArrayList<HashMap<String, String>> getListOrderedPlayerAndData() {
		ArrayList<HashMap<String, String>> jplayerlist = new ArrayList<HashMap<String, String>>();
		// Same name ordering as getListOrderedPlayers, but every player column is copied into each
		// map.
		String selectQuery = "SELECT * FROM " + tablePlayer + " ORDER BY name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> mapjplayer = new HashMap<String, String>();
				// The map layout is the same as in getAllPlayers, so callers can use the results
				// of either method.
				mapjplayer.put("_Id", cursor.getString(0));
				mapjplayer.put("name", cursor.getString(1));
				mapjplayer.put("email", cursor.getString(2));
				mapjplayer.put("phone", cursor.getString(3));
				mapjplayer.put("discipline", cursor.getString(4));
				mapjplayer.put("clubleague", cursor.getString(5));
				mapjplayer.put("diploma", cursor.getString(6));
				mapjplayer.put("competitor", cursor.getString(7));
				mapjplayer.put("championtitle", cursor.getString(8));
				mapjplayer.put("shotapproach", cursor.getString(9));
				mapjplayer.put("speedofplay", cursor.getString(10));
				mapjplayer.put("stancebalance", cursor.getString(11));
				mapjplayer.put("leadingleg", cursor.getString(12));
				mapjplayer.put("head", cursor.getString(13));
				mapjplayer.put("body", cursor.getString(14));
				mapjplayer.put("ring", cursor.getString(15));
				mapjplayer.put("openingclosing", cursor.getString(16));
				mapjplayer.put("fingers", cursor.getString(17));
				mapjplayer.put("thumb", cursor.getString(18));
				mapjplayer.put("pause", cursor.getString(19));
				mapjplayer.put("followthrough", cursor.getString(20));
				mapjplayer.put("strokestraightness", cursor.getString(21));
				mapjplayer.put("tablelayoutreading", cursor.getString(22));
				mapjplayer.put("potting", cursor.getString(23));
				mapjplayer.put("cueballcontrol", cursor.getString(24));
				mapjplayer.put("strategy", cursor.getString(25));
				mapjplayer.put("breakoff", cursor.getString(26));
				mapjplayer.put("selfcontrol", cursor.getString(27));
				mapjplayer.put("concentration", cursor.getString(28));
				mapjplayer.put("cueballhitcenter", cursor.getString(29));
				mapjplayer.put("cueballhittopspin", cursor.getString(30));
				mapjplayer.put("cueballhitbottomspin", cursor.getString(31));
				mapjplayer.put("cueballhitrightenglish", cursor.getString(32));
				mapjplayer.put("cueballhitleftenglish", cursor.getString(33));
				mapjplayer.put("areastoimprove", cursor.getString(34));
				// Adding player to list
				jplayerlist.add(mapjplayer);
			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return player list
		return jplayerlist;
	}

	/***************************
	 * update player
	 ****************************/
	public int updatePlayer(HashMap<String, String> queryValues) {

		// Every column listed below is overwritten. A key missing from the map sets that column to
		// NULL instead of keeping the old value.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The row to change is chosen by the key "playerId", not "_Id". A map taken straight from
		// getOnePlayer needs that key added first.
		String id = queryValues.get("playerId");
		values.put("name", queryValues.get("name"));
		values.put("email", queryValues.get("email"));
		values.put("phone", queryValues.get("phone"));
		values.put("discipline", queryValues.get("discipline"));
		values.put("clubleague", queryValues.get("clubleague"));
		values.put("diploma", queryValues.get("diploma"));
		values.put("competitor", queryValues.get("competitor"));
		values.put("championtitle", queryValues.get("championtitle"));
		values.put("shotapproach", queryValues.get("shotapproach"));
		values.put("speedofplay", queryValues.get("speedofplay"));
		values.put("stancebalance", queryValues.get("stancebalance"));
		values.put("leadingleg", queryValues.get("leadingleg"));
		values.put("head", queryValues.get("head"));
		values.put("body", queryValues.get("body"));
		values.put("ring", queryValues.get("ring"));
		values.put("openingclosing", queryValues.get("openingclosing"));
		values.put("fingers", queryValues.get("fingers"));
		values.put("thumb", queryValues.get("thumb"));
		values.put("pause", queryValues.get("pause"));
		values.put("followthrough", queryValues.get("followthrough"));
		values.put("strokestraightness", queryValues.get("strokestraightness"));
		values.put("tablelayoutreading", queryValues.get("tablelayoutreading"));
		values.put("potting", queryValues.get("potting"));
		values.put("cueballcontrol", queryValues.get("cueballcontrol"));
		values.put("strategy", queryValues.get("strategy"));
		values.put("breakoff", queryValues.get("breakoff"));
		values.put("selfcontrol", queryValues.get("selfcontrol"));
		values.put("concentration", queryValues.get("concentration"));
		values.put("cueballhitcenter", queryValues.get("cueballhitcenter"));
		values.put("cueballhittopspin", queryValues.get("cueballhittopspin"));
		values.put("cueballhitbottomspin", queryValues.get("cueballhitbottomspin"));
		values.put("cueballhitrightenglish", queryValues.get("cueballhitrightenglish"));
		values.put("cueballhitleftenglish", queryValues.get("cueballhitleftenglish"));
		values.put("areastoimprove", queryValues.get("areastoimprove"));

		// update returns the number of rows changed. It is 1 when the id exists and 0 when it does
		// not, because _Id is unique.
		int result = db.update(tablePlayer, values, "_Id" + " = ?", new String[] {id});

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		// Returned after closing, so callers can use 0 to tell that no player had that id.
		return result;

	}

	/***************************
	 * update player name
	 ****************************/
	public int updatePlayerName(HashMap<String, String> queryValues) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Same "playerId" key as updatePlayer.
		String id = queryValues.get("playerId");
		// Only the name column changes, and all other player fields keep their stored values.
		values.put("name", queryValues.get("name"));

		// Returns 1 if the id matched and 0 otherwise.
		int result = db.update(tablePlayer, values, "_Id" + " = ?", new String[] {id});

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		return result;

	}

	/*****************
	 * delete player
	 *******/
	public void deletePlayer(String id) {

		SQLiteDatabase db =  this.getWritableDatabase();

		// The id is bound rather than concatenated. An id with no matching row deletes nothing and
		// raises no error.
		String selectQuery = "DELETE FROM " + tablePlayer + " WHERE _Id=?";
		// execSQL does not report how many rows were deleted, so callers cannot tell whether the
		// player existed.
		db.execSQL(selectQuery, new Object[] {String.valueOf(id)});

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/************/
	/* SCORES */
	/**********/
	/***********
	 * create table scores
	 *******/
	public void createTableScores() {

		// As with createTablePlayer, opening a new file runs onCreate first, so the CREATE below
		// then meets an existing table.
		SQLiteDatabase db = this.getWritableDatabase();

		// Must list the same 19 columns in the same order as the scores DDL in onCreate, or the
		// positional readers break.
		String CREATE_TABLE_SCORES = "CREATE TABLE " + tableScores + " (" + "_Id INTEGER PRIMARY KEY, "
			// score record name
			+ "name TEXT, "
			// average method
			+ "averagemethod TEXT, "
			// max score
			+ "scoremax TEXT, "
			// max innings
			+ "inningsmax TEXT, "
			// player one
			+ "sourceimageplayer1 TEXT, "
			+ "imageplayer1 TEXT, "
			+ "nameplayer1 TEXT, "
			+ "inningsp1 TEXT, "
			+ "scorep1 TEXT, "
			+ "nbshotsp1 TEXT, "
			+ "bestrunp1 TEXT, "
			// player two
			+ "sourceimageplayer2 TEXT, "
			+ "imageplayer2 TEXT, "
			+ "nameplayer2 TEXT, "
			+ "inningsp2 TEXT, "
			+ "scorep2 TEXT, "
			+ "nbshotsp2 TEXT, "
			+ "bestrunp2 TEXT)"
			;
		try {
			// An existing scores table makes this throw. The error is reported and the method
			// continues on to close the database.
			db.execSQL(CREATE_TABLE_SCORES);
		} catch (SQLiteException ex) {
			My_Functions.message(context, ""+ex);
		}

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/**********************
	 * add score
	 *****************/
	public void insertScore(HashMap<String, String> queryValues) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Every score value is stored as TEXT, including the numeric ones such as scoremax and
		// inningsp1. Any numeric comparison in SQL would therefore be textual.
		values.put("name", queryValues.get("name"));
		values.put("averagemethod", queryValues.get("averagemethod"));
		values.put("scoremax", queryValues.get("scoremax"));
		values.put("inningsmax", queryValues.get("inningsmax"));

		values.put("sourceimageplayer1", queryValues.get("sourceimageplayer1"));
		values.put("imageplayer1", queryValues.get("imageplayer1"));
		values.put("nameplayer1", queryValues.get("nameplayer1"));
		values.put("inningsp1", queryValues.get("inningsp1"));
		values.put("scorep1", queryValues.get("scorep1"));
		values.put("nbshotsp1", queryValues.get("nbshotsp1"));
		values.put("bestrunp1", queryValues.get("bestrunp1"));

		values.put("sourceimageplayer2", queryValues.get("sourceimageplayer2"));
		values.put("imageplayer2", queryValues.get("imageplayer2"));
		values.put("nameplayer2", queryValues.get("nameplayer2"));
		values.put("inningsp2", queryValues.get("inningsp2"));
		values.put("scorep2", queryValues.get("scorep2"));
		values.put("nbshotsp2", queryValues.get("nbshotsp2"));
		values.put("bestrunp2", queryValues.get("bestrunp2"));

		// The new id comes from SQLite. Because it is not returned, IdScoreExists is the way to
		// look it up again by name.
		db.insert(tableScores, null, values);

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/***************************
	 * update score
	 ****************************/
	public int updateScore(HashMap<String, String> queryValues) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The target row is chosen by the key "scoreId". Values missing from the map are written
		// as NULL.
		String id = queryValues.get("scoreId");
		values.put("name", queryValues.get("name"));
		values.put("averagemethod", queryValues.get("averagemethod"));
		values.put("scoremax", queryValues.get("scoremax"));
		values.put("inningsmax", queryValues.get("inningsmax"));

		values.put("sourceimageplayer1", queryValues.get("sourceimageplayer1"));
		values.put("imageplayer1", queryValues.get("imageplayer1"));
		values.put("nameplayer1", queryValues.get("nameplayer1"));
		values.put("inningsp1", queryValues.get("inningsp1"));
		values.put("scorep1", queryValues.get("scorep1"));
		values.put("nbshotsp1", queryValues.get("nbshotsp1"));
		values.put("bestrunp1", queryValues.get("bestrunp1"));

		values.put("sourceimageplayer2", queryValues.get("sourceimageplayer2"));
		values.put("imageplayer2", queryValues.get("imageplayer2"));
		values.put("nameplayer2", queryValues.get("nameplayer2"));
		values.put("inningsp2", queryValues.get("inningsp2"));
		values.put("scorep2", queryValues.get("scorep2"));
		values.put("nbshotsp2", queryValues.get("nbshotsp2"));
		values.put("bestrunp2", queryValues.get("bestrunp2"));

		// Returns 1 when a score with that id exists, otherwise 0.
		int result = db.update(tableScores, values, "_Id" + " = ?", new String[] {id});

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		return result;

	}

	/*****************
	 * delete score
	 *******/
	public void deleteScoreById(int scoreId) {

		SQLiteDatabase db =  this.getWritableDatabase();

		// Because scoreId is an int, the joined text holds only an optional minus sign and digits.
		// For example, 7 gives WHERE _Id='7', and SQLite compares it as the integer 7 because _Id
		// has integer affinity.
		String selectQuery = "DELETE FROM " + tableScores + " WHERE _Id='"+scoreId+"'";
		db.execSQL(selectQuery);

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/*****************
	 * delete score
	 *******/
	public void deleteScoreByName(String name) {

		SQLiteDatabase db =  this.getWritableDatabase();

		// Deletes every score row whose name matches exactly, so two records that share a name are
		// both removed.
		String selectQuery = "DELETE FROM " + tableScores + " WHERE name=?";
		// A null name becomes the text "null" and removes only rows with that literal name.
		db.execSQL(selectQuery, new Object[] {String.valueOf(name)});

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

	/**********************
	 * read all scores by Id ASC
	 * return score
	 ***********************/
	public ArrayList<HashMap<String, String>> getAllScores() {
		ArrayList<HashMap<String, String>> scorelist = new ArrayList<HashMap<String, String>>();
		// Ascending id order, normally the order the records were inserted.
		String selectQuery = "SELECT * FROM " + tableScores + " ORDER BY _id ASC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> mapjscore = new HashMap<String, String>();
				// Positions 0 to 18 follow the scores DDL. The keys match the column names, so
				// insertScore and updateScore can take these maps back after "scoreId" is added.
				mapjscore.put("_Id", cursor.getString(0));
				mapjscore.put("name", cursor.getString(1));
				mapjscore.put("averagemethod", cursor.getString(2));
				mapjscore.put("scoremax", cursor.getString(3));
				mapjscore.put("inningsmax", cursor.getString(4));

				mapjscore.put("sourceimageplayer1", cursor.getString(5));
				mapjscore.put("imageplayer1", cursor.getString(6));
				mapjscore.put("nameplayer1", cursor.getString(7));
				mapjscore.put("inningsp1", cursor.getString(8));
				mapjscore.put("scorep1", cursor.getString(9));
				mapjscore.put("nbshotsp1", cursor.getString(10));
				mapjscore.put("bestrunp1", cursor.getString(11));

				mapjscore.put("sourceimageplayer2", cursor.getString(12));
				mapjscore.put("imageplayer2", cursor.getString(13));
				mapjscore.put("nameplayer2", cursor.getString(14));
				mapjscore.put("inningsp2", cursor.getString(15));
				mapjscore.put("scorep2", cursor.getString(16));
				mapjscore.put("nbshotsp2", cursor.getString(17));
				mapjscore.put("bestrunp2", cursor.getString(18));

				// Adding score to list
				scorelist.add(mapjscore);
			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return score list
		return scorelist;
	}

	/**************
	 * get a record with his id
	 *******/
	public HashMap<String, String> getOneScoreById(String scoreId) {

		HashMap<String, String> scorerecord = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tableScores + " WHERE _Id=?";

		// _Id is unique, so the result is one record or, when nothing matches, an empty map.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(scoreId)});

		// The do-while runs at most once here, because only one row can match.
		if (cursor.moveToFirst()) {
			do {
				scorerecord.put("_Id", cursor.getString(0));
				scorerecord.put("name", cursor.getString(1));
				scorerecord.put("averagemethod", cursor.getString(2));
				scorerecord.put("scoremax", cursor.getString(3));
				scorerecord.put("inningsmax", cursor.getString(4));

				scorerecord.put("sourceimageplayer1", cursor.getString(5));
				scorerecord.put("imageplayer1", cursor.getString(6));
				scorerecord.put("nameplayer1", cursor.getString(7));
				scorerecord.put("inningsp1", cursor.getString(8));
				scorerecord.put("scorep1", cursor.getString(9));
				scorerecord.put("nbshotsp1", cursor.getString(10));
				scorerecord.put("bestrunp1", cursor.getString(11));

				scorerecord.put("sourceimageplayer2", cursor.getString(12));
				scorerecord.put("imageplayer2", cursor.getString(13));
				scorerecord.put("nameplayer2", cursor.getString(14));
				scorerecord.put("inningsp2", cursor.getString(15));
				scorerecord.put("scorep2", cursor.getString(16));
				scorerecord.put("nbshotsp2", cursor.getString(17));
				scorerecord.put("bestrunp2", cursor.getString(18));

			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

		//return record
		return scorerecord;
	}

	/**************
	 * get records with name
	 *******/
	public ArrayList<HashMap<String, String>> getSearchScores(String searchName) {

		ArrayList<HashMap<String, String>> scorelist = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT * FROM " + tableScores + " WHERE name LIKE ?";

		SQLiteDatabase db = this.getWritableDatabase();
		// Contains-style match on the record name, with the same case and wildcard behavior as
		// getSearchPlayer.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {"%" + searchName + "%"});

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> mapjscore = new HashMap<String, String>();
				mapjscore.put("_Id", cursor.getString(0));
				mapjscore.put("name", cursor.getString(1));
				mapjscore.put("averagemethod", cursor.getString(2));
				mapjscore.put("scoremax", cursor.getString(3));
				mapjscore.put("inningsmax", cursor.getString(4));

				mapjscore.put("sourceimageplayer1", cursor.getString(5));
				mapjscore.put("imageplayer1", cursor.getString(6));
				mapjscore.put("nameplayer1", cursor.getString(7));
				mapjscore.put("inningsp1", cursor.getString(8));
				mapjscore.put("scorep1", cursor.getString(9));
				mapjscore.put("nbshotsp1", cursor.getString(10));
				mapjscore.put("bestrunp1", cursor.getString(11));

				mapjscore.put("sourceimageplayer2", cursor.getString(12));
				mapjscore.put("imageplayer2", cursor.getString(13));
				mapjscore.put("nameplayer2", cursor.getString(14));
				mapjscore.put("inningsp2", cursor.getString(15));
				mapjscore.put("scorep2", cursor.getString(16));
				mapjscore.put("nbshotsp2", cursor.getString(17));
				mapjscore.put("bestrunp2", cursor.getString(18));
				// Adding score to list
				scorelist.add(mapjscore);
			} while (cursor.moveToNext());
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		//return score list
		return scorelist;
	}

	/*******
	 * get the id of the first score with this exact name, -1 if none
	 *******************/
	public int IdScoreExists(String name) {
		// Stays -1 when no record has this exact name.
		int idscorefind = -1;

		// Names are not unique and there is no ORDER BY, so with duplicates the id returned is
		// whichever matching row the cursor yields first.
		String selectQuery = "SELECT * FROM " + tableScores + " WHERE name=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(name)});

		if (cursor.moveToFirst()) {
			// Position 0 is _Id, read here as an int.
			idscorefind = cursor.getInt(0);
		}

		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		return idscorefind;

	}

	/************
	 * DATABASE
	 **********/
	/******************
	 * database path
	 ***************/
	public String databasePath() {

		// getDatabasePath only builds the location where the file lives or will be created. It
		// does not open or create the database.
		File dbPath = context.getDatabasePath(databaseName);
		return  dbPath.toString();

	}

	/******************
	 * list table names of database
	 ***************/
	public void listTablesDatabase() {

		SQLiteDatabase db = this.getWritableDatabase();

		// Lists every table recorded in sqlite_master, which can include tables the framework adds
		// as well as player and scores.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		if (c .moveToFirst()) {
			// Each table name is shown through a separate My_Functions.message call, in the order
			// SQLite returns them.
			while ( !c.isAfterLast()) {

				My_Functions.message(context, "Table Name=> " + c.getString(0));

				c.moveToNext();

			}
		}
		// Closed without the try blocks used elsewhere, so a failure here reaches the caller.
		c.close();
		db.close();

	}

	/******************
	 * table exist by name
	 ***************/
	public boolean isTableExists(String tableName) {

		SQLiteDatabase db = this.getWritableDatabase();

		// tbl_name is the table name for tables and also for the indexes and triggers that belong
		// to them. DISTINCT collapses these into at most one row per table name.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] {String.valueOf(tableName)});

		if (cursor != null) {
			// The "=" comparison is case-sensitive, so "Player" is not found even though SQL
			// itself would accept that spelling for the player table.
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		// Also reached when the query returns no rows.
		return false;

	}

	/******************
	 * table is empty
	 ***************/
	public boolean isTableEmpty(String tableName) {

		SQLiteDatabase db = this.getWritableDatabase();

		// Starts as true, so the method reports empty if the count cannot be read.
		boolean empty = true;
		// table names cannot be bound, so quotes are escaped
		String count = "SELECT COUNT(*) FROM '" + String.valueOf(tableName).replace("'", "''") +"'";
		// The table must exist. For a missing name, rawQuery throws SQLiteException and it is not
		// caught here. As an example of the quoting, a name such as o'clock is written as
		// 'o''clock', which SQLite accepts as the table name.
		Cursor cursor = db.rawQuery(count, null);

		if(cursor != null && cursor.moveToFirst()) {
			// COUNT(*) always returns one row. For example, 0 rows gives true and 3 rows gives
			// false.
			empty =  (cursor.getInt (0) == 0);
		}
		cursor.close();

		return empty;

	}

	/******************
	 * drop
	 ***************/
	public void dropTable(String table) {

		// Quotes inside the name are doubled and the whole name is wrapped in double quotes. For
		// example, my"tab becomes "my""tab", so the text is taken as a single identifier.
		SQLiteDatabase db = this.getWritableDatabase();

		// drop table, name quoted as identifier
		String DROP_TABLE = "DROP TABLE IF EXISTS \"" + String.valueOf(table).replace("\"", "\"\"") + "\"";

		try {
			// IF EXISTS makes a missing table a no-op. Any other failure is reported, and the
			// database is still closed afterwards.
			db.execSQL(DROP_TABLE);
		} catch (SQLiteException ex) {
			My_Functions.message(context, "" + ex);
		}

		try {
			if (db.isOpen()) {
				db.close();
			}
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}

	}

}
