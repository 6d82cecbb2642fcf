/*
 * Forwards each lifecycle callback and result of the launcher activity to the adapter held by
 * SdkBaseAdapter, always after the platform's own handling. It also sets the screen orientation
 * from that adapter before handing over the activity. The adapter is fetched once, when this
 * object is constructed, so it must already be installed; Application.onCreate runs before any
 * activity is created, and GameApplication installs it there.
 */
package com.alralix.fishbase;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorratro.sdk.SdkBaseAdapter;

/**
 * The launcher activity: hands its lifecycle and permission results to the channel adapter.
 */
public class GameActivity extends Activity {

    /**
     * If no adapter has been set yet, this is null and onCreate fails with a NullPointerException.
     */
    private final SdkBaseAdapter adapter = SdkBaseAdapter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor variants let the device turn between the two landscape (or two portrait)
        // directions. The base adapter answers false, so the screen stays portrait unless a
        // subclass overrides isLandScape.
        setRequestedOrientation(adapter.isLandScape() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The base class keeps this activity for getActivity(), so adapter calls that need an
        // activity depend on this running first.
        adapter.onCreate2(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.onStart2();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.onRestart2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.onStop2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy2();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.onNewIntent2(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult2(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter tests show what this reaches: a grant starts channel init, and a denial ends
        // the process.
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
