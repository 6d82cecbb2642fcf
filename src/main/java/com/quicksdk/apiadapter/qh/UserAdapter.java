package com.quicksdk.apiadapter.qh;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

/**
 * The 360 channel's user side: the user QuickSDK signed in, reported to the 360 SDK.
 */
public class UserAdapter {

    private static final UserAdapter instance = new UserAdapter();

    public static UserAdapter getInstance() {
        return instance;
    }

    public UserInfo getUserInfo(Activity activity) {
        return User.getInstance().getUserInfo(activity);
    }

    /**
     * @param type why the game reports the user, e.g. "exitServer" on quit
     */
    public void doSdkGetUserInfoByCP(String type) {
        UserInfo userInfo = getUserInfo(SdkAdapter.getInstance().activity);
        Matrix.reportUserInfo(type, userInfo.getUID(), userInfo.getUserName());
    }
}
