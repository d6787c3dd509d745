/*
 * Stores and reads single values in the "share_data" preferences file. put picks the typed setter
 * from the value's runtime type, and get picks the typed getter from the type of the default
 * passed in. For a read to work, the default must have the same type as the stored value, because
 * SharedPreferences throws ClassCastException on a type mismatch.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：SharedPreferences存取工具类
 * The stored type follows the value: get returns the same type as the default value passed in.
 */
public class SharedPreferencesUtils {

    //保存在手机里面的文件名
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据，根据数据的类型调用对应的保存方法
     */
    public static void put(Context context, String key, Object object) {
        // Every call opens the same private file, so all keys share one namespace.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null and Double, is stored as text, e.g. 1.5d becomes
            // "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes asynchronously; a get made right after still sees the new value in memory.
        editor.apply();
    }

    /**
     * 获取数据，根据默认值的类型调用对应的读取方法
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type decides the getter, e.g. get(key, 0) reads an int stored by put(key,
        // 5) and returns 5.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Other default types read a String, e.g. put(key, 1.5d) then get(key, 0.0d) returns the
        // String "1.5", not a Double; a null default gives null when the key is missing.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    /**
     * 移除某个key值对应的值
     */
    public static void remove(Context context, String key) {
        // Removes the key whatever its type, again through an asynchronous apply.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
