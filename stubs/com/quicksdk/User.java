// Stand-in for QuickSDK's User (sign-in): no account server here, so login makes a local user.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    private int logins;
    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    /**
     * Signs in at once with a made-up user and a random UUID token; QuickSDK signs in through the
     * channel instead.
     */
    public void login(Activity activity) {
        logins++;
        userInfo = new UserInfo("user" + logins, "player" + logins, UUID.randomUUID().toString());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void logout(Activity activity) {
        userInfo = null;
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.d(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + " " + gameRoleInfo);
    }
}
