/*
 * Reads a JSON array field as a String array. It returns null when the key is missing or not an
 * array, and converts each element with optString, so ["a", 1] becomes {"a", "1"}.
 */
package com.lanlevan.box.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    public static String[] optStringArray(JSONObject jsonObject, String name) {
        String[] strings = null;
        JSONArray jsonArray = jsonObject.optJSONArray(name);
        if (jsonArray != null) {
            int length = jsonArray.length();
            strings = new String[length];
            for (int i = 0; i < length; i++) {
                strings[i] = jsonArray.optString(i);
            }
        }
        return strings;
    }
}
