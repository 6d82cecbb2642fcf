// Stand-in for the 360 game SDK's Matrix (sign-in): no 360 service here, so it answers init and
// quit itself, through the callback that setActivity kept.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.quicksdk.apiadapter.qh.MatrixCallbackCode;

public class Matrix {

    public static final String TAG = "Matrix360";

    private static final int FUNCTION_CODE_QUIT = 2050;

    private static CPCallBackMgr.MatrixCallBack callBack;

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack matrixCallBack, boolean isLandScape) {
        if (activity == null) {
            throw new IllegalArgumentException("no activity to init with");
        }
        callBack = matrixCallBack;
        answer(MatrixCallbackCode.RESULT_INIT_SUCCESS);
    }

    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback dispatcherCallback) {
        activity.startActivity(intent);
        if (intent.getIntExtra("function_code", 0) == FUNCTION_CODE_QUIT) {
            answer(MatrixCallbackCode.RESULT_QUIT_SUCCESS);
        }
    }

    public static void reportUserInfo(String type, String uid, String userName) {
        Log.d(TAG, "user " + type + " uid=" + uid + " name=" + userName);
    }

    private static void answer(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(MatrixCallbackCode.CALLBACK_KEY_RESULTCODE, resultCode);
        callBack.execute(bundle);
    }
}
