/*
 * Keeps a local SQLite file, androbase.db, with two tables: andronews for document rows (NOMDOK,
 * DATDOK, description, uniknomer) and nastm for a settings row (login, password, server, status,
 * uniknomer, KOLL). The Android open helper calls onCreate the first time the file is opened,
 * which builds both tables and seeds one nastm row; onUpgrade wipes and rebuilds them when
 * DATABASE_VERSION grows. The public methods open the database through getWritableDatabase or
 * getReadableDatabase, and those that write build their ContentValues through the two private
 * helpers, so the parameter order of those helpers decides which argument lands in which column.
 */
package ru.jaltario.post;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataControl extends SQLiteOpenHelper {
	
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_NOMDOK = "NOMDOK";
	public static final String COLUMN_DATDOK = "DATDOK";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String NAST_COLUMN_ID = "_id";
	public static final String NAST_COLUMN_LOG = "LOGINS";
	public static final String NAST_COLUMN_PASS = "PASSWORDS";
	public static final String NAST_COLUMN_SERV = "SERVERS";
	public static final String NAST_COLUMN_STAT = "STATUSS";
	public static final String NAST_COLUMN_KOLL = "KOLL";
	public static final String COLUMN_UNIKNOMER = "uniknomer";
	public static final String NAST_COLUMN_UNIKNOMER = "uniknomer";
	
	private static final String DATABASE_NAME = "androbase.db";
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs, which drops both
	 * tables and every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_TABLE = "andronews";
	private static final String DATABASE_TABLE_NAST = "nastm";
	

	/**
	 * The andronews uniqueness column is declared with NAST_COLUMN_UNIKNOMER; it has the same text
	 * as COLUMN_UNIKNOMER, so both names address one column. Every column except _id is not null.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NOMDOK
			+ " text not null, " + COLUMN_DATDOK + " text not null,"
			+ COLUMN_DESCRIPTION + " text not null,"
			+ NAST_COLUMN_UNIKNOMER + " text not null);";
	private static final String NAST_DATABASE_CREATE = "create table "
			+ DATABASE_TABLE_NAST + "(" + NAST_COLUMN_ID
			+ " integer primary key autoincrement, " + NAST_COLUMN_LOG
			+ " text not null, " + NAST_COLUMN_PASS + " text not null,"
			+ NAST_COLUMN_SERV + " text not null,"
			+ NAST_COLUMN_STAT + " text not null,"
			+ NAST_COLUMN_KOLL + " text not null,"
			+ NAST_COLUMN_UNIKNOMER + " text not null);";

	public DataControl(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
		db.execSQL(NAST_DATABASE_CREATE);
		
		// The seed reads MainActivity's static fields at the moment the file is first created.
		// With the helper's parameter order, "1", "1", "0" give STATUSS 1, uniknomer 1 and KOLL 0,
		// and uniknomer 1 is the value getTodoNast selects.
		ContentValues initialValues = createContentValuesNast(MainActivity.login_in,
				MainActivity.pass_in, MainActivity.ip_adres, "1", "1", "0");
		
		db.insert(DATABASE_TABLE_NAST, null, initialValues);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DataControl.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Dropping before onCreate is needed because the create statements have no "if not exists"
		// clause and would fail on tables that already exist.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAST);
		onCreate(db);
	}
	
	/**
	 * Does the same reset as onUpgrade but is public and takes an already open database from the
	 * caller; the version numbers only appear in the log message.
	 */
	public void onUpgradeZ(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DataControl.class.getName(), "Droping database from version "
				+ oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAST);
		
		onCreate(db); 
		}
	

	public long createNewTodoNast(String LOGINS, String PASSWORDS,
			String SERVERS, String STATUSS, String uniknomer, String KOLL) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues = createContentValuesNast(LOGINS,
				PASSWORDS, SERVERS, STATUSS, uniknomer, KOLL);

		// insert returns the new _id, or -1 when SQLite rejects the row, for example when a
		// not-null column received null.
		long row = db.insert(DATABASE_TABLE_NAST, null, initialValues);
		db.close();
		return row;
	}

	public long createNewTodo(String NOMDOK, String DATDOK, String description,
			String uniknomer) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues = createContentValues(NOMDOK, DATDOK,
				description, uniknomer);

		long row = db.insert(DATABASE_TABLE, null, initialValues);
		db.close();
		return row;
	}

	// for Nastroyki
	public boolean updateTodoNast(long rowId, String LOGIN, String PASSWORD,
			String SERVER, String STATUSS, String uniknomer, String KOLL) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues updateValues = createContentValuesNast(LOGIN, PASSWORD,
				SERVER, STATUSS, uniknomer, KOLL);
		// The where clause is built from the numeric rowId, so rowId 7 gives "_id=7". The result
		// is true when at least one row changed.
		return db.update(DATABASE_TABLE_NAST, updateValues, COLUMN_ID + "="
				+ rowId, null) > 0;
	}

	public boolean updateTodo(long rowId, String NOMDOK, String DATDOK,
			String description, String uniknomer) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues updateValues = createContentValues(NOMDOK, DATDOK,
				description, uniknomer);
		return db.update(DATABASE_TABLE, updateValues, COLUMN_ID + "=" + rowId,
				null) > 0;
	}

	public void deleteTodo(long rowId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(DATABASE_TABLE, COLUMN_ID + "=" + rowId, null);
		db.close();
	}

	/**
	 * Returns every andronews row with no filter or ordering; the caller owns the cursor and has
	 * to close it.
	 */
	public Cursor getAllTodos() {
		SQLiteDatabase db = getWritableDatabase();

		return db.query(DATABASE_TABLE, new String[] { COLUMN_ID, COLUMN_NOMDOK,
				COLUMN_DATDOK, COLUMN_DESCRIPTION, COLUMN_UNIKNOMER }, null,
				null, null, null, null);
	}

	public Cursor getTodo(long rowId) throws SQLException {
		SQLiteDatabase db = getReadableDatabase();
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] {
				COLUMN_ID, COLUMN_NOMDOK, COLUMN_DATDOK, COLUMN_DESCRIPTION,
				COLUMN_UNIKNOMER }, COLUMN_ID + "=" + rowId, null, null, null,
				null, null);
		if (mCursor != null) {
			// moveToFirst puts the cursor on the matching row; if no row has this _id it returns
			// false and reading a column then throws.
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor getTodoNast(long rowId) throws SQLException {
		SQLiteDatabase db = getReadableDatabase();
		// Picks the settings row by uniknomer = 1, the value the seed in onCreate stores; rowId
		// takes no part in the query.
		Cursor mCursor = db.query(true, DATABASE_TABLE_NAST, new String[] {
				NAST_COLUMN_ID, NAST_COLUMN_LOG, NAST_COLUMN_PASS,
				NAST_COLUMN_SERV, NAST_COLUMN_STAT, NAST_COLUMN_UNIKNOMER,
				NAST_COLUMN_KOLL }, NAST_COLUMN_UNIKNOMER + "=" + "1",
		 null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Shared by insert and update, so an update rewrites all four columns, not just the changed
	 * ones.
	 */
	private ContentValues createContentValues(String NOMDOK, String DATDOK,
			String description, String uniknomer) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NOMDOK, NOMDOK);
		values.put(COLUMN_DATDOK, DATDOK);
		values.put(COLUMN_DESCRIPTION, description);
		values.put(NAST_COLUMN_UNIKNOMER, uniknomer);
		return values;
	}

	// for Nastroyki
	private ContentValues createContentValuesNast(String LOGINS,
			String PASSWORDS, String SERVERS, String STATUSS, String uniknomer,
			String KOLL) {
		ContentValues values = new ContentValues();
		values.put(NAST_COLUMN_LOG, LOGINS);
		values.put(NAST_COLUMN_PASS, PASSWORDS);
		values.put(NAST_COLUMN_SERV, SERVERS);
		values.put(NAST_COLUMN_STAT, STATUSS);
		values.put(NAST_COLUMN_UNIKNOMER, uniknomer);
		values.put(NAST_COLUMN_KOLL, KOLL);
		return values;
	}

}
