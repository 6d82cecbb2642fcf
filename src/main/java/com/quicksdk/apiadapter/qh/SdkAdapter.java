/*
 * Implements QuickSDK's ISdkAdapter for a channel SDK driven through Matrix. init registers the
 * activity with Matrix. A single MatrixCallBack turns the result codes Matrix reports into calls
 * on QuickSDK's init and exit notifiers. exit starts ContainerActivity with a function code and
 * orientation flag, and the outcome returns through that same callback. One shared instance is
 * reached through getInstance, and the activity saved by init is later used when an exit succeeds.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Shares the log tag defined in ActivityAdapter.
     */
    static String TAG = ActivityAdapter.TAG;

    /**
     * Becomes true as soon as Matrix.setActivity returns without throwing, whatever the callback
     * later reports; isShowExitDialog returns it.
     */
    private boolean initialized = false;
    /**
     * Set by init and read by exitSuccessed; null until init runs.
     */
    Activity activity = null;

    /**
     * @return the SDK sub version
     */
    @Override
    public String getSdkSubVersion() {
        return "81";
    }

    /**
     * @return the third-party SDK version this channel adapter works with
     */
    @Override
    public String getChannelSdkVersion() {
        return "2.3.0_754";
    }

    /**
     * No update check for this channel.
     *
     * @param activity
     */
    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * Initializes the 360 SDK with the given activity
     */
    @Override
    public void init(Activity activity) {

        Log.d(TAG, "init");
        try {
            // The activity is stored before Matrix is called, so callbacks from Matrix can use it.
            this.activity = activity;
            /** 360SDK初始化 */
            Matrix.setActivity(activity, matrixCallBack, false);
            initialized = true;
        } catch (Exception e) {
            // The exception is reported to ExCollector and also passed to the init notifier.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    /**
     * @return true once the SDK has been initialized
     */
    @Override
    public boolean isShowExitDialog() {
        return initialized;
    }

    /**
     * Opens the channel SDK's quit screen
     */
    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {
            // Screen orientation comes from AppConfig.
            doSdkQuit(AppConfig.getInstance().isLandScape(), activity);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    /** 360SDK初始化 异常处理*/
    public void initFailed(Throwable throwable) {
        Log.e(TAG, "init failed");
        printThrowableInfo(throwable);
        // If no notifier is registered, the failure is only logged. The first argument is the
        // throwable's message, which may be null, whereas the String overload turns null into "".
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void initFailed(String msg) {
        Log.e(TAG, "init failed:" + msg);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    /** 360SDK初始化 成功处理*/
    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }

    }

    /** 退出异常处理 */
    public void exitFailed(String msg) {

        Log.e(TAG, "exit failed :" + msg);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    public void exitFailed(Throwable throwable) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    /** 退出成功处理 */
    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        // If a user is signed in, UserAdapter is sent "exitServer" before the exit notifier is
        // told of success.
        if (UserAdapter.getInstance().getUserInfo(activity) != null) {
            UserAdapter.getInstance().doSdkGetUserInfoByCP("exitServer");
        }

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter stringWriter = new StringWriter();
        // The full stack trace is written into a string and logged as a single entry.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        Log.e(TAG, stringWriter.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }


    protected CPCallBackMgr.MatrixCallBack matrixCallBack = new CPCallBackMgr.MatrixCallBack() {
        public void execute(Bundle bundle) {
            Log.d(TAG, "-MatrixCallBack--");
            // The result code is read from the bundle; codes other than the four below are
            // ignored.
            int code = bundle.getInt(MatrixCallbackCode.CALLBACK_KEY_RESULTCODE);

            switch (code) {
                case MatrixCallbackCode.RESULT_INIT_SUCCESS:
                    /** 初始化成功 */
                    initSuccessed();
                    break;
                case MatrixCallbackCode.RESULT_INIT_FAILED:
                    /** 初始化失败 */
                    initFailed("RESULT_INIT_FAILED");
                    break;
                case MatrixCallbackCode.RESULT_QUIT_SUCCESS:
                    /** 退出成功 */
                    exitSuccessed();
                    break;
                case MatrixCallbackCode.RESULT_QUIT_FAILED:
                    /** 退出失败 */
                    exitFailed("RESULT_QUIT_FAILED");
                    break;
            }
        }
    };

    /**
     * 退出接口
     */
    protected void doSdkQuit(boolean isLandScape, Activity activity) {
        final Bundle data = new Bundle();

        data.putBoolean("screen_orientation", isLandScape);

        data.putInt("function_code", 2050);

        final Intent quitIntent = new Intent(activity, ContainerActivity.class);
        quitIntent.putExtras(data);

        // The result passed to dispatcherCallback is discarded; the quit outcome comes through
        // matrixCallBack's quit codes.
        Matrix.invokeActivity(activity, quitIntent, dispatcherCallback);
    }

    private IDispatcherCallback dispatcherCallback = new IDispatcherCallback() {
        public void onFinished(final String data) {

        }
    };

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily, with thread safety provided by JVM class initialization.
     */
    private static class AdapterHolder {
        public static SdkAdapter instance = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

}
