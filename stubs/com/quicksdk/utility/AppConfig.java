// Stand-in for QuickSDK's AppConfig: the orientation that QuickSDK.setIsLandScape set.
package com.quicksdk.utility;

public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private boolean landScape;

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
