/*
 * Wraps a JSON object parsed at construction and reads string and int fields with defaults. The
 * two nested types only give role and pay parameters their own types for the adapter's methods.
 */
package com.dorratro.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters that the game sends as JSON text. A missing key reads as "" or 0.
 */
public class SdkParams {

    private final JSONObject values;

    /**
     * The constructor is package-private, so outside code builds one of the nested types;
     * malformed text throws JSONException here.
     */
    SdkParams(String json) throws JSONException {
        values = new JSONObject(json);
    }

    public String getString(String key) {
        return values.optString(key, "");
    }

    public int getInt(String key) {
        // org.json parses leniently, so unquoted text such as {role_level: 12} works, and a value
        // that is not a number gives 0.
        return values.optInt(key, 0);
    }

    public static class RoleParams extends SdkParams {
        public RoleParams(String json) throws JSONException {
            super(json);
        }
    }

    public static class PayParams extends SdkParams {
        public PayParams(String json) throws JSONException {
            super(json);
        }
    }
}
