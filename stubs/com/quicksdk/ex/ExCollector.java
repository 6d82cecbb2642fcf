// Stand-in for QuickSDK's ExCollector: logs a reported error instead of sending it.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    public static final String TAG = "QuickSDK.ex";

    public static void reportError(Throwable e, ExNode node) {
        Log.e(TAG, node + " " + e);
    }
}
