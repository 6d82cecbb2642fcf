package com.alralix.fishbase;

import android.app.Application;

import com.dorratro.adapter.DorratroAdapter;
import com.dorratro.sdk.SdkBaseAdapter;

/**
 * The app's start: creates the channel adapter that the game reaches through
 * SdkBaseAdapter.getInstance().
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBaseAdapter adapter = new DorratroAdapter();
        SdkBaseAdapter.setInstance(adapter);
        adapter.onApplicationCreate();
    }
}
