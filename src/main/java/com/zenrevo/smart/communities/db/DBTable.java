/*
 * Holds table and column names and the CREATE statement for the user_info table that DBManager's
 * helper runs.
 */
package com.zenrevo.smart.communities.db;

public interface DBTable {

    public interface UserInfo {
        public static final String TABLE_NAME = "user_info";

        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_LOGIN_TOKEN = "login_token";
        public static final String COLUMN_USERID = "user_id";
        public static final String COLUMN_UPDATETIME = "updatetime";
        public static final String COLUMN_TOKEN = "token";

        /**
         * All five columns are varchar, with no key or constraint. UserInfoDBManager reads rows by
         * position, which relies on this column order: username 0, login_token 1, user_id 2,
         * updatetime 3, token 4.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "" + COLUMN_USERNAME + " varchar(22), " + COLUMN_LOGIN_TOKEN + " varchar(512), "
                + "" + COLUMN_USERID + " varchar(48),"+ "" + COLUMN_UPDATETIME + " varchar(24),"+ "" + COLUMN_TOKEN + " varchar(512)"+")";

    }

}
