/*
 * Wraps org.json reads and writes so callers never handle JSONException: each put method returns
 * the same object for chaining, and failed reads return a fallback instead.
 */
package com.ellelix.collaboration.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Any failure is swallowed and leaves obj unchanged; as with org.json, a null val removes the
     * key.
     */
    public static JSONObject putString(JSONObject obj, String key, String val) {
        try {
            obj.put(key, val);
        } catch (Throwable ignored) {
        }
        return obj;
    }

    /**
     * A missing key yields an empty string rather than an exception.
     */
    public static String getString(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    public static JSONObject put(JSONObject obj, String key, Object val) {
        return putObject(obj, key, val);
    }

    public static JSONObject putObject(JSONObject obj, String key, Object val) {
        try {
            obj.put(key, val);
        } catch (Throwable ignored) {
        }
        return obj;
    }

    public static JSONObject putBoolean(JSONObject obj, String key, boolean val) {
        try {
            obj.put(key, val);
        } catch (Throwable ignored) {
        }
        return obj;
    }

    public static JSONObject putJson(JSONObject obj, String key, JSONObject val) {
        try {
            obj.put(key, val);
        } catch (Throwable ignored) {
        }
        return obj;
    }

    public static JSONObject putArray(JSONObject obj, String key, JSONArray val) {
        try {
            obj.put(key, val);
        } catch (Throwable ignored) {
        }
        return obj;
    }

    /**
     * Returns null when the key is missing, after printing the error.
     */
    public static Object getValue(JSONObject obj, String key) {
        Object valObj = null;
        try {
            valObj = obj.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valObj;
    }

    /**
     * Malformed JSON yields an empty JSONObject instead of null.
     */
    public static JSONObject parseObject(String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = new JSONObject();
        }
        return obj;
    }

    /**
     * Returns null when the index is out of range or the element is not an object.
     */
    public static JSONObject getObjectAt(JSONArray arr,int index){
        JSONObject obj = null;
        try{
            obj = arr.getJSONObject(index);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return obj;
    }

}
