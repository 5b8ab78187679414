/*
 * Collects constants shared across the app: result codes, house review states and resident types,
 * database settings, and text tokens grouped under Server.
 */
package com.zenrevo.smart.communities;

public class AppConstants {

    public static final String APP_NAME = "cloudtalk";
    public static final int ERROR = 99;


    public static final String EMPTY = "";
    public static final String SPACE = " ";
    public static final String ZREO = "0";
    /**
     * Kept as text, like the server codes AppMessage maps; AppMessage has no entry for it, so its
     * lookup returns null.
     */
    public static final String CODE_OK = "10000";


    public static final int OK = 0;
    //服务器返回错误
    public static final int FAIL = 1;


    public interface System {
        //线程池最大线程数
        int THREAD_POOL_NUM = 5;
        String HOUSE_STATE_DOING = "0";
        /**
         * HouseManage shows only houses whose state equals this value.
         */
        String HOUSE_STATE_PASS = "1";
        String HOUSE_STATE_REFUSE = "2";
        String HOUSE_TYPE_OWN = "业主";
        String HOUSE_TYPE_MEMBER = "家属";
        String HOUSE_TYPE_MEMBER_EXT = "租户";


        /**
         * These ids line up by position with the three resident-type labels above.
         */
        String HOUSE_TYPE_OWN_ID = "0";
        String HOUSE_TYPE_MEMBER_ID = "1";
        String HOUSE_TYPE_MEMBER_EXT_ID = "2";

    }

    /**
     * 数据库 *****************************************************/
    public interface Database {

        //数据库名
        String DATABASE_NAME = "cloud.db";
        //数据库版本
        int DATABASE_VERSION = 1;

    }

    public static final String LOGIN_REGISTER_TYPE = "login_register_type";   // login_register type


    public interface Server {

        /**
         * The same separator that HouseManage places between building, unit and house names.
         */
        String HOUSE_ADDR_SPLIT = "-";
        String QRCODE_DEVICE = "=";
        String QRCODE_SEMICOLON = ";";
        String CMD_DEVICE_BIND = "Cmd=DeviceBind";
        String CMD_ROOM_INFO = "Cmd=RoomInfo";
        String CMD_ROOM_ADDR = "Addr";
        String CMD_ROOM_CELLCODE = "CellCode";

        String GET_GROUP_HOUSE_LIST_FILE = "house_file";

    }


}
