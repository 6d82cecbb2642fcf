package com.dorratro.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of a channel adapter. The application creates one and sets it with setInstance; the
 * launcher activity hands it its lifecycle, and the game's Unity scripts reach it through
 * getInstance.
 */
public abstract class SdkBaseAdapter {

    private static SdkBaseAdapter instance;

    private Activity activity;

    public static SdkBaseAdapter getInstance() {
        return instance;
    }

    public static void setInstance(SdkBaseAdapter adapter) {
        instance = adapter;
    }

    public void onApplicationCreate() {
    }

    public boolean isLandScape() {
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate2(Activity activity) {
        this.activity = activity;
    }

    public void onStart2() {
    }

    public void onRestart2() {
    }

    public void onPause2() {
    }

    public void onResume2() {
    }

    public void onStop2() {
    }

    public void onDestroy2() {
    }

    public void onNewIntent2(Intent intent) {
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void submitRoleData(SdkParams.RoleParams roleParams) {
    }

    public abstract void login2();

    public abstract void logout2();

    public abstract void pay2(Activity activity, SdkParams.PayParams payParams);

    public abstract boolean isShowExitDialog2();

    public abstract void exit2();
}
