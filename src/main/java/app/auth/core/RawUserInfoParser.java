/*
 * Turns a JSON object string into nested Java maps and lists. parse checks for empty input and
 * builds a JSONObject. parseObject and parseArray then call each other recursively, so every
 * nested JSONObject becomes a Map and every JSONArray becomes a List. Other values are kept as the
 * JSON library returns them.
 */
package app.auth.core;

import android.text.TextUtils;
import android.util.Log;

import c.b.h0;
import c.h.a_2;

import com.google.android.gms.internal.zzdyz;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RawUserInfoParser {

    private static List<Object> parseArray(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i  = 0; i < array.length(); i ++) {
            Object value = array.get(i);
            // Nested arrays and objects are converted in place. For example, [1, {"a":[2]}]
            // becomes a List of 1 and a Map with a mapped to the List [2].
            if (value instanceof JSONArray) {
                value = parseArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = parseObject((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    @h0
    public static Map<String, Object> parse(String serialString) {
        // Null or empty input returns null without any parsing.
        if (TextUtils.isEmpty(serialString)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(serialString);
            if (obj != JSONObject.NULL) {
                return parseObject(obj);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("RawUserInfoParser", "Failed to parse JSONObject into Map.");
            throw new zzdyz(e);
        }
    }

    private static Map<String, Object> parseObject(JSONObject object) throws JSONException {
        Map<String, Object> map = new a_2<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A JSON null value stays as JSONObject.NULL in the map, because it is neither an
            // array nor an object.
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = parseArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = parseObject((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }
}
