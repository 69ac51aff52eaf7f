/*
 * Stores the logged-in phone number under the key "phone" in the private "config" preferences
 * file. Both methods go through sp, so they read and write the same file.
 */
package com.calratix.qipaiinfo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录手机号的存取；空字符串表示未登录
 */
public class PreferenceUtils {

    private static final String NAME = "config";

    public static String readPhone(Context context) {
        return sp(context).getString("phone", "");
    }

    public static void savePhone(Context context, String phone) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readPhone straight after this call already sees the new number.
        sp(context).edit().putString("phone", phone).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
