// Stand-in for the Hawk key-value store: values kept as "class@json" strings in SharedPreferences.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

public class Hawk {

    private static SharedPreferences preferences;

    public static Builder init(Context context) {
        return new Builder(context);
    }

    /**
     * Values are stored as unencrypted JSON text and nothing is returned, whereas the library
     * encrypts by default and its put returns whether saving worked.
     */
    public static <T> void put(String key, T value) {
        preferences.edit().putString(key, value.getClass().getName() + "@" + JSON.toJSONString(value)).apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        String data = preferences.getString(key, null);
        if (data == null) {
            return defaultValue;
        }
        int at = data.indexOf('@');
        try {
            return (T) JSON.parseObject(data.substring(at + 1), Class.forName(data.substring(0, at)));
        } catch (ClassNotFoundException e) {
            return defaultValue;
        }
    }

    public static class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void build() {
            preferences = context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
        }
    }
}
