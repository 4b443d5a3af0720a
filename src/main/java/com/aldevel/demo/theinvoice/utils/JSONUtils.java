package com.aldevel.demo.theinvoice.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one member of a JSON object given as text. A nested object or array comes back as its JSON
 * text, so calls can be chained; empty or invalid text, a missing key or a null value give the default.
 */
public class JSONUtils {

    public static String getString(String json, String key, String defaultValue) {
        Object value = get(json, key);
        // A nested object or array returns its JSON text, and a number its text. For example, 3
        // gives "3".
        return value == null ? defaultValue : value.toString();
    }

    public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
        Object value = get(json, key);
        // A string holding array text is not parsed. Only a real JSONArray is returned.
        return value instanceof JSONArray ? (JSONArray) value : defaultValue;
    }

    public static boolean getBoolean(String json, String key, boolean defaultValue) {
        Object value = get(json, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // The strings "true" and "false" are accepted in any case. Anything else, such as "1",
        // gives the default.
        if (value != null && ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString()))) {
            return Boolean.parseBoolean(value.toString());
        }
        return defaultValue;
    }

    private static Object get(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Object value = new JSONObject(json).opt(key);
            // JSONObject.NULL counts as missing, so every getter falls back to its default.
            return value == null || value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            LogUtils.D(JSONUtils.class, "not a JSON object: " + json, e);
            return null;
        }
    }
}
