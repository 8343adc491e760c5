/*
 * Helpers for reading JSON with org.json that never throw: two methods parse raw text into an
 * object or an array, and the getters pull typed values out of an already parsed object. Every
 * failure (bad text, a missing or empty key, a value of the wrong type) becomes null or the
 * caller's default, so callers can chain a parse and a getter with only a null check between them.
 */
package com.lz.localgamekslx.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

    // 将string转换成JsonObject
    public static JSONObject JsonStringFormat(String string) {
        // Returns null when the text is not valid JSON or not a JSON object; the error is swallowed
        // without logging.
        JSONObject json = null;
        JSONTokener jsonParser = new JSONTokener(string);
        try {
            json = (JSONObject) jsonParser.nextValue();
        } catch (JSONException | ClassCastException e) {
        }
        return json;
    }

    /**
     * Parses text that must be a JSON array at its top level. Invalid or non-array text returns
     * null after printing the stack trace, unlike JsonStringFormat, which stays silent.
     */
    public static JSONArray JsonListFormat(String jsonString) {
        JSONArray json = null;
        try {
            json = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The primitive and String getters share one rule: a null object, a null or empty key, an
     * absent key, or a conversion failure inside org.json all return defaultValue, so the caller
     * never needs a try block.
     */
    public static int getIntInJson(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public static boolean getBooleanInJson(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)) {
            try {
                return jsonObject.getBoolean(key);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public static String getStringInJson(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * The array and object getters take no default and return null in the same failure cases.
     * Callers must null-check the result before they index into it.
     */
    public static JSONArray getJSONArrayInJson(JSONObject jsonObject, String key) {
        JSONArray jsonArray = null;
        if (jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)) {
            try {
                jsonArray = jsonObject.getJSONArray(key);
            } catch (Exception e) {
            }
        }
        return jsonArray;
    }

    public static JSONObject getJsonInJson(JSONObject jsonObject, String key) {
        JSONObject childObject = null;
        if (jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)) {
            try {
                childObject = jsonObject.getJSONObject(key);
            } catch (Exception e) {
            }
        }
        return childObject;
    }
}
