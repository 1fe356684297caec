package com.sina.sinaraider.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.overlay.RunningEnvironment;

/**
 * 用于配置数据的存取操作
 *
 */
public class PreferenceUtil2 {
    /**
     * 保存相应的值
     * @param context
     * @param file
     * @param key
     * @param value
     */
    public static void saveLong(Context context, String file, String key,
            long value) {
        // The context argument is never used; the file is always opened from the application
        // context of RunningEnvironment, so that must be set up before any call.
        Editor editor =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE)
                .edit();
        editor.putLong(key, value);
        // commit() writes synchronously and blocks the calling thread until the file is on disk.
        editor.commit();

    }

    /**
     * 保存相应的值
     * @param context
     * @param file
     * @param key
     * @param value
     */
    public static void saveString(Context context, String file, String key,
            String value) {
        Editor editor =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE)
                .edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存相应的值
     * @param context
     * @param file
     * @param key
     * @param value
     */
    public static void saveInt(Context context, String file, String key, int value) {
        Editor editor =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存相应的值
     * @param context
     * @param file
     * @param key
     * @param value
     */
    public static void saveBoolean(Context context, String file, String key,
            Boolean value) {
        Editor editor =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE)
                .edit();
        // A null Boolean value throws NullPointerException when it is unboxed for putBoolean.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 取出相应的值
     * @param context
     * @param file
     * @param key
     * @param defValue
     * @return
     */
    public static Boolean getBoolean(Context context, String file, String key,
            Boolean defValue) {
        SharedPreferences prefs =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file
                , Activity.MODE_PRIVATE);
        // A null defValue throws NullPointerException on unboxing, even when the key exists.
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 取出相应的值
     * @param context
     * @param file
     * @param key
     * @param defValue
     * @return
     */
    public static int getInt(Context context, String file, String key, int defValue) {
        SharedPreferences prefs = RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE);
        int value = prefs.getInt(key, defValue);
        return value;
    }

    /**
     * 取出相应的值
     * @param context
     * @param file
     * @param key
     * @param defValue
     * @return
     */
    public static String getString(Context context, String file, String key, String defValue) {
        SharedPreferences prefs = RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE);
        String value = prefs.getString(key, defValue);
        return value;
    }

    /**
     * 取出相应的值
     * @param context
     * @param file
     * @param key
     * @param defValue
     * @return
     */
    public static long getLong(Context context, String file, String key, long defValue) {
        SharedPreferences  prefs =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file
                , Activity.MODE_PRIVATE);
        long value = prefs.getLong(key, defValue);
        return value;
    }

    /**
     * 清空配置信息
     * @param context 上下文环境
     * @param file  配置文件名
     */
    public static void clearPreferences(Context context, String file) {
        Editor editor =  RunningEnvironment.getInstance().getApplicationContext().getSharedPreferences(file, Activity.MODE_PRIVATE)
                .edit();
        // Removes every key in this file, not just keys written through this class.
        editor.clear();
        editor.commit();
    }

}
