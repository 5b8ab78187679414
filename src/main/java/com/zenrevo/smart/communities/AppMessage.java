/*
 * Maps server result-code strings to string resource ids and resolves them to localized text
 * through the application context. A single instance is built lazily with double-checked locking
 * on a volatile field. Its map is filled once in the constructor and only read afterwards.
 */
package com.zenrevo.smart.communities;

import java.util.HashMap;
import java.util.Map;

public class AppMessage {


    //单例模式---begin
    private static volatile AppMessage instance;

    //根据接口返回码显示提示消息
    private AppMessage() {
        // This assignment runs after the field's null initializer, because field initializers
        // execute before the constructor body, so the map is not reset.
        message = new HashMap<String, Integer>();

        // The negative code is keyed with its minus sign, so lookups must pass the exact string.
        message.put("-10000", R.string.server_result_code__10000);

        message.put("10001", R.string.server_result_code_10001);
        message.put("10002", R.string.server_result_code_10002);
        message.put("10003", R.string.server_result_code_10003);
        message.put("10004", R.string.server_result_code_10004);
        message.put("10005", R.string.server_result_code_10005);
        message.put("10006", R.string.server_result_code_10006);
        message.put("10007", R.string.server_result_code_10007);
        message.put("10008", R.string.server_result_code_10008);
        message.put("10009", R.string.server_result_code_10009);
        message.put("10010", R.string.server_result_code_10010);
        message.put("10011", R.string.server_result_code_10011);
        message.put("10012", R.string.server_result_code_10012);
        message.put("10013", R.string.server_result_code_10013);
        message.put("10014", R.string.server_result_code_10014);
        message.put("10015", R.string.server_result_code_10015);
        message.put("10016", R.string.server_result_code_10016);
        message.put("10017", R.string.server_result_code_10017);
        message.put("10018", R.string.server_result_code_10018);
        message.put("10019", R.string.server_result_code_10019);
        message.put("10050", R.string.server_result_code_10050);
        message.put("10051", R.string.server_result_code_10051);
    }

    public static AppMessage getInstance() {

        if (instance == null) {
            synchronized (AppMessage.class) {
                if (instance == null) {
                    instance = new AppMessage();
                }
            }
        }
        return instance;
    }
    //单例模式---end

    private Map<String, Integer> message = null;

    public String getMessage(String code) {
        String messageS = null;

        // Codes absent from the map, such as "10000", yield null; resolving a mapped code needs
        // MainApplication.getContext(), which is set in onCreate.
        Integer messageId = message.get(code);
        if (messageId != null) {
            messageS = MainApplication.getContext().getResources().getString(messageId);
        }
        return messageS;
    }

    /**
     * Returns other when the code has no mapped text, e.g. getMessage("10000", fallback) returns
     * fallback.
     */
    public String getMessage(String code, String other) {
        String messageS = getMessage(code);
        if (messageS == null) {
            return other;
        } else {
            return messageS;
        }
    }
}
