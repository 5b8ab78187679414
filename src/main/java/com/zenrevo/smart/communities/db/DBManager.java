/*
 * Base class that keeps one SQLiteOpenHelper and one SQLiteDatabase in static fields, so every
 * subclass instance shares the same connection. The constructor opens it for writing. sqliteDB()
 * reopens it on demand after closeDb() or destroy() has set it to null, and reopen() swaps in a
 * fresh one. The helper creates the user_info table when the file is first made.
 */
package com.zenrevo.smart.communities.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrevo.smart.communities.AppConstants;

public abstract class DBManager {
    /**
     * The first instance creates the static helper with its Context. Later Contexts are ignored
     * while the helper exists.
     */
    public DBManager(Context c) {
        openDb(c);
    }


    private void openDb(Context c) {
        if (helper == null)
            helper = new AppSqliteHelper(c);

        if (cloudDb == null)
            cloudDb = helper.getWritableDatabase();
    }

    /**
     * Does nothing while a connection is held. Every shown caller passes false.
     */
    private void open(boolean readOnly) {

        if (cloudDb == null) {
            if (readOnly)
                cloudDb = helper.getReadableDatabase();
            else
                cloudDb = helper.getWritableDatabase();
        }
    }

    /**
     * The helper field is kept, so a later sqliteDB() reopens through the same helper. Errors are
     * printed, not thrown.
     */
    public void destroy() {
        try {
            if (helper != null)
                helper.close();
            closeDb();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void reopen() {
        closeDb();
        open(false);
    }

    private void closeDb() {
        if (cloudDb != null) {
            cloudDb.close();
            cloudDb = null;
        }
    }

    /**
     * Do not close the returned database directly. cloudDb would stay non-null and this method
     * would keep handing out the closed object.
     */
    protected final SQLiteDatabase sqliteDB() {
        open(false);
        return cloudDb;
    }

    /**
     * Both static fields are shared by every subclass and instance.
     */
    private static AppSqliteHelper helper;
    private static SQLiteDatabase cloudDb;

    public static class AppSqliteHelper extends SQLiteOpenHelper {
        public AppSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public AppSqliteHelper(Context c) {
            super(c, AppConstants.Database.DATABASE_NAME, null, AppConstants.Database.DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not yet exist.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            createTable(sqLiteDatabase);
        }

        private void createTable(SQLiteDatabase sqLiteDatabase){
            sqLiteDatabase.execSQL(DBTable.UserInfo.SQL_CREATE_TABLE);
        }


        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            Log.i("TAG","-----------onOpen--------------");
        }

        /**
         * Empty, so raising DATABASE_VERSION leaves existing tables and rows untouched.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


}
