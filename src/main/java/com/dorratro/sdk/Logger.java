/*
 * Writes debug lines to the Android log under one fixed tag, which the tests filter on.
 */
package com.dorratro.sdk;

import android.util.Log;

public class Logger {

    public static final String TAG = "DorratroSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
