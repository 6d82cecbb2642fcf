/*
 * Tests the 360 channel's SdkAdapter against the Matrix stub: the init answers, the exit-dialog
 * flag, and the quit screen with its user report. Each test starts the app with permissions and
 * installs an ExitNotifier that records outcomes in exits. It then clears the log, so only the
 * test's own lines are checked. The answer helper feeds a result Bundle to the adapter's
 * matrixCallBack, as the 360 SDK would.
 */
package com.quicksdk.apiadapter.qh;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alralix.fishbase.GameActivity;
import com.dorratro.sdk.Logger;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.notifier.ExitNotifier;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {

    private final List<String> exits = new ArrayList<>();
    private Activity activity;

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(toList());
    }

    /** Answers as the 360 SDK does, through the adapter's MatrixCallBack. */
    private static void answer(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(MatrixCallbackCode.CALLBACK_KEY_RESULTCODE, resultCode);
        // Uses the package-visible matrixCallBack field directly, which works because this test
        // shares the adapter's package.
        SdkAdapter.getInstance().matrixCallBack.execute(bundle);
    }

    /** Starts the app, whose adapter registers the InitNotifier; the ExitNotifier here records. */
    @Before
    public void startTheApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exits.add("success");
            }

            @Override
            public void onFailed(String result, String msg) {
                exits.add(result + "," + msg);
            }
        });
        // The log is cleared after startup, so the init logged while the activity started is not
        // counted.
        ShadowLog.clear();
    }

    @Test
    public void versions() {
        // Both versions are fixed strings.
        assertEquals("81", SdkAdapter.getInstance().getSdkSubVersion());
        assertEquals("2.3.0_754", SdkAdapter.getInstance().getChannelSdkVersion());
    }

    @Test
    public void initResultsReachTheInitNotifier() {
        Sdk.getInstance().init(activity, "code", "key");
        // A null activity makes Matrix.setActivity throw, and that exception's message comes back
        // as Init onFailed.
        Sdk.getInstance().init(null, "code", "key");
        answer(MatrixCallbackCode.RESULT_INIT_FAILED);
        // Code 99 matches no result and logs nothing, while RESULT_INIT_FAILED gives onFailed with
        // the constant's name.
        answer(99);
        assertEquals(asList("Init onSuccess", "Init onFailed:no activity to init with", "Init onFailed:RESULT_INIT_FAILED"),
                logs(Logger.TAG));
        // The init is also recorded by ExCollector, with an INIT prefix.
        assertTrue(logs(ExCollector.TAG).get(0).startsWith("INIT "));
    }

    @Test
    public void exitDialogShowsOnlyAfterInit() throws Exception {
        // initialized is private, so reflection clears it. The dialog flag follows it and turns
        // true after a successful init.
        Field initialized = SdkAdapter.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(SdkAdapter.getInstance(), false); // as in a process that has not initialised
        assertFalse(QuickSDK.getInstance().isShowExitDialog());
        Sdk.getInstance().init(activity, "code", "key");
        assertTrue(QuickSDK.getInstance().isShowExitDialog());
    }

    @Test
    public void exitOpensTheQuitScreenAndReportsTheSignedInUser() {
        // While signed out, the quit screen opens with function code 2050 and the
        // screen_orientation flag, but no user report is made.
        User.getInstance().logout(activity);
        Sdk.getInstance().exit(activity);
        Intent quit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), quit.getComponent().getClassName());
        assertTrue(quit.getBooleanExtra("screen_orientation", false));
        assertEquals(2050, quit.getIntExtra("function_code", 0));
        assertTrue(logs(Matrix.TAG).isEmpty());

        // While signed in, the same exit also reports the user with type exitServer.
        User.getInstance().login(activity);
        Sdk.getInstance().exit(activity);
        UserInfo user = User.getInstance().getUserInfo(activity);
        assertEquals(asList("user exitServer uid=" + user.getUID() + " name=" + user.getUserName()), logs(Matrix.TAG));
        answer(MatrixCallbackCode.RESULT_QUIT_FAILED);
        // The stub answers each exit with RESULT_QUIT_SUCCESS, which gives the two successes.
        // RESULT_QUIT_FAILED reaches onFailed with the code's name and an empty message.
        assertEquals(asList("success", "success", "RESULT_QUIT_FAILED,"), exits);
    }
}
