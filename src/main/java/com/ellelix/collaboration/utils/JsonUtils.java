/*
 * Wraps JSONObject.put for a string value so callers need not handle the checked JSONException,
 * which is printed and then ignored.
 */
package com.ellelix.collaboration.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  键值对存储到 json中
 */
public class JsonUtils {
    public static Object value;
    public static JSONObject jsonObject;

    //存入键值对
    public static void putString(JSONObject jsonObject,String key, String code) {
        try {
            jsonObject.put(key, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
