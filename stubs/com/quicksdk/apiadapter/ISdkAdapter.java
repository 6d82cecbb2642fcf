// Stand-in for QuickSDK's ISdkAdapter: what QuickSDK's core calls on a channel adapter.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    String getSdkSubVersion();

    String getChannelSdkVersion();

    void checkUpdate(Activity activity);

    void init(Activity activity);

    boolean isShowExitDialog();

    void exit(Activity activity);
}
