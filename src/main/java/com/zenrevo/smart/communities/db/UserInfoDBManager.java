/*
 * Lazily created singleton that stores at most one logged-in user in user_info, through the
 * connection shared by DBManager. insert replaces all rows with one row inside a transaction.
 * getCurrentLoginUser reads the first row by column position. deleteLoginUser clears the table and
 * then closes the shared connection, so the next call reopens it.
 */
package com.zenrevo.smart.communities.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.bean.UserInfo;
import com.zenrevo.smart.communities.utils.DateUtils;

public class UserInfoDBManager extends DBManager {


    public static final String TAG = "UserInfoDBManager";

    /**
     * Only insert takes this lock. Reads and deletes do not.
     */
    private Object mLock = new Object();
    private static UserInfoDBManager mInstance;

    private UserInfoDBManager(Context context) {
        super(context);
    }

    /**
     * The first call builds the instance with the application context from MainApplication.
     */
    public static UserInfoDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfoDBManager(MainApplication.getInstance());
        }
        return mInstance;
    }

    // Only one login user is kept: the table is cleared before inserting
    public int insert(UserInfo userInfo) throws Exception {

        // SQLiteDatabase.insert returns the new row ID, or -1 on failure. The value is cast to
        // int.
        int id = -1;

        synchronized (mLock) {
            ContentValues values = null;
            try {
                // Gives a fresh writable connection even after deleteLoginUser has closed the
                // shared one.
                getInstance().reopen();
                getInstance().sqliteDB().beginTransaction();
                // The delete and the insert are in one transaction. If anything throws, the old
                // row survives the rollback.
                getInstance().sqliteDB().delete(DBTable.UserInfo.TABLE_NAME,null,null);
                values = new ContentValues();
                // The phone number is stored in the username column.
                values.put(DBTable.UserInfo.COLUMN_USERNAME, userInfo.getPhoneNo());
                values.put(DBTable.UserInfo.COLUMN_LOGIN_TOKEN, userInfo.getLoginToken());
                values.put(DBTable.UserInfo.COLUMN_USERID, userInfo.getUserId());
                // Written as text in this pattern. getCurrentLoginUser never reads it back.
                values.put(DBTable.UserInfo.COLUMN_UPDATETIME, DateUtils.format(DateUtils.getNow(),"yyyy-MM-dd HH:mm:ss"));
                values.put(DBTable.UserInfo.COLUMN_TOKEN, userInfo.getToken());
                id = (int) getInstance().sqliteDB().insert(DBTable.UserInfo.TABLE_NAME, null, values);
                getInstance().sqliteDB().setTransactionSuccessful();
            } catch (Exception ex) {
                throw ex;
            } finally {
                // Commits only if setTransactionSuccessful ran; otherwise it rolls back. The
                // exception then propagates to the caller.
                getInstance().sqliteDB().endTransaction();
                if(values != null)
                    values.clear();
            }
        }

        return id;
    }


    /**
     * Returns null when the table is empty or the query fails. Failures are logged, not thrown.
     */
    public UserInfo getCurrentLoginUser() {
        Log.i(TAG, "query login user begin----------");
        UserInfo ret = null;
        Cursor cursor = null;

        String phoneNo = null;
        String loginToken = null;
        String userId = null;
        String token = null;
        try {
            cursor = getInstance().sqliteDB().query(DBTable.UserInfo.TABLE_NAME,null,null,null,null,null,null);
            // Returning here still runs the finally block, so the cursor is closed.
            if (cursor.getCount() < 1)
                return null;

            // Only the first row is read. insert keeps at most one row.
            cursor.moveToFirst();
            phoneNo = cursor.getString(0);
            loginToken = cursor.getString(1);
            userId = cursor.getString(2);
            // Index 4 skips updatetime, which is at index 3.
            token = cursor.getString(4);
            ret = new UserInfo();
            ret.setPhoneNo(phoneNo);
            ret.setLoginToken(loginToken);
            ret.setUserId(userId);
            ret.setToken(token);

        } catch (Exception ex) {
            Log.e(TAG, "query login user error----------" + ex.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        Log.i(TAG, "query login user begin end----------" + ret);
        return ret;
    }

    /**
     * Returns the number of rows removed, or 0 when the table was empty or the delete failed.
     */
    public int deleteLoginUser(){
        Log.i(TAG, "delete login user begin----------");
        int deleted = 0;
        try {
            deleted = getInstance().sqliteDB().delete(DBTable.UserInfo.TABLE_NAME, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "delete login user error----------" + ex.getLocalizedMessage());
        } finally {
            // Closes the shared connection and drops it, so a later sqliteDB() call opens it again.
            getInstance().destroy();
        }
        Log.i(TAG, "delete login user begin end----------" + deleted);
        return deleted;
    }



}
