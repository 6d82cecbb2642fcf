// Stand-in for QuickSDK's core Sdk: hands init and exit to the channel adapter, logs the lifecycle.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.ISdkAdapter;

public class Sdk {

    public static final String TAG = "QuickSDK";

    private static final String CHANNEL_ADAPTER = "com.quicksdk.apiadapter.qh.SdkAdapter";

    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /** The channel adapter, loaded by name as QuickSDK's core loads its channel. */
    static ISdkAdapter channel() {
        try {
            return (ISdkAdapter) Class.forName(CHANNEL_ADAPTER).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no channel adapter " + CHANNEL_ADAPTER, e);
        }
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init productCode=" + productCode + " productKey=" + productKey);
        channel().init(activity);
    }

    public void exit(Activity activity) {
        channel().exit(activity);
    }

    /**
     * These lifecycle hooks only log; QuickSDK passes them on to the channel SDK.
     */
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }
}
