/*
 * Logs all messages under the tag QWLog, each level method passing its varargs to getString only
 * while showLog is true. getString joins values with tabs and writes "null" for both null and
 * empty values, so ("a", null) gives "a\tnull".
 */
package com.alralix.fishbase;

import android.util.Log;

public class QWLog {

    /**
     * Setting this to false silences every level at once.
     */
    public static boolean showLog = true;

    public static final String TAG = "QWLog";

    public static void v(Object... msg) {
        if (showLog) {
            Log.v(TAG, getString(msg));
        }
    }

    public static void d(Object... msg) {
        if (showLog) {
            Log.d(TAG, getString(msg));
        }
    }

    public static void i(Object... msg) {
        if (showLog) {
            Log.i(TAG, getString(msg));
        }
    }

    public static void e(Object... msg) {
        if (showLog) {
            Log.e(TAG, getString(msg));
        }
    }

    public static void w(Object... msg) {
        if (showLog) {
            Log.w(TAG, getString(msg));
        }
    }

    /**
     * Each value is followed by a tab, and the final substring drops the last one; an absent or
     * empty argument array returns the fixed text instead.
     */
    private static String getString(Object... object) {
        if (object == null || object.length == 0) {
            return "Message is Null";
        }
        final StringBuilder builder = new StringBuilder();
        for (Object o : object) {
            if (o == null) {
                builder.append("null\t");
            } else {
                String string = o.toString();
                if (string.length() == 0) {
                    builder.append("null\t");
                } else {
                    builder.append(string + "\t");
                }
            }
        }
        return builder.substring(0, builder.length() - 1);
    }
}
