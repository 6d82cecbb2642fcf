/*
 * Exercises DorratroAdapter under Robolectric along the game's own paths. The application installs
 * the adapter, the launcher activity drives its lifecycle, and the tests call the SdkBaseAdapter
 * methods the Unity scripts call. Results are checked in the log: Sdk.TAG for what reaches
 * QuickSDK, Logger.TAG for adapter events, and UnityPlayer.TAG for messages to the GameManager
 * object. System.exit is caught by a temporary security manager, so quit paths can be tested
 * without ending the JVM.
 */
package com.dorratro.adapter;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alralix.fishbase.GameActivity;
import com.dorratro.sdk.Logger;
import com.dorratro.sdk.SdkBaseAdapter;
import com.dorratro.sdk.SdkParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DorratroAdapterTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The first test checks that this is a DorratroAdapter.
     */
    private final SdkBaseAdapter sdk = SdkBaseAdapter.getInstance();

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(toList());
    }

    /** Runs the action with System.exit trapped, and gives the exit status, or null for none. */
    private static Integer exitStatus(Runnable action) {
        // A one-element array lets the anonymous class write the status back out.
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission check keeps the test running with this manager
            // installed; only exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing here stops exit from ending the JVM. The exception unwinds out of
                // action and is swallowed below.
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException trapped) {
        } finally {
            // Removed in finally, so later tests run without the manager even if action fails.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    private ActivityController<GameActivity> start(boolean granted) {
        // Without the grant, the activity's start asks for the permissions and holds back QuickSDK
        // init.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void applicationStartSetsUpNativeBridge() {
        assertTrue(sdk instanceof DorratroAdapter);
        assertTrue(logs(Logger.TAG).contains("NativeBridge sends to GameManager"));
    }

    @Test
    public void activityStartWithPermissionsInitsQuickSdkFromTheSettings() {
        GameActivity activity = start(true).get();
        // The product code and key that reach Sdk.init are exactly the values in
        // dorratro_sdk.properties.
        assertTrue(logs(Sdk.TAG).contains("init productCode=YOUR_PRODUCT_CODE productKey=YOUR_PRODUCT_KEY"));
        assertTrue(logs(Logger.TAG).contains("Init onSuccess"));
        // Landscape here means DorratroAdapter answers true to isLandScape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void activityStartWithoutPermissionsAsksThenInitsOnGrantAndEndsOnDenial() {
        GameActivity activity = start(false).get();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(logs(Logger.TAG).contains("Init onSuccess"));
        // Code 0 is PERMISSION_GRANTED; with both permissions granted, init runs.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        assertTrue(logs(Logger.TAG).contains("Init onSuccess"));
        // Code -1 is PERMISSION_DENIED. A denial, and an empty answer (the request was
        // interrupted), each end the process with status 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{-1, -1})));
        assertEquals(Integer.valueOf(0), exitStatus(() -> activity.onRequestPermissionsResult(1, new String[0], new int[0])));
    }

    @Test
    public void loginSendsUidAndTokenToTheGame() {
        start(true);
        sdk.login2();
        // The expected JSON is built from the user that User reports.
        UserInfo user = User.getInstance().getUserInfo(null);
        assertEquals(asList("GameManager.NotifyLogin {\"uid\": \"" + user.getUID() + "\", \"token\": \""
                + user.getToken() + "\"}"), logs(UnityPlayer.TAG));
    }

    @Test
    public void logoutTellsTheGame() {
        start(true);
        sdk.logout2();
        assertEquals(asList("GameManager.NotifyLogout {\"isNeedLoginNow\": \"false\"}"), logs(UnityPlayer.TAG));
    }

    @Test
    public void accountSwitchSendsLogoutThenTheNewLogin() {
        start(true);
        // Calls the switch notifier as QuickSDK would. The game gets a logout with isNeedLoginNow
        // "true", then a login for u2 with token t2.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "second", "t2"));
        assertEquals(asList("GameManager.NotifyLogout {\"isNeedLoginNow\": \"true\"}",
                "GameManager.NotifyLogin {\"uid\": \"u2\", \"token\": \"t2\"}"), logs(UnityPlayer.TAG));
    }

    @Test
    public void roleDataReachesQuickSdkAndOnlyCreateRoleOneIsNew() throws Exception {
        start(true);
        // create_role 1 marks a new role. The second call omits every key except role_name, so the
        // role id reads as "" and isCreate is false.
        sdk.submitRoleData(new SdkParams.RoleParams("{role_id: r7, role_name: Ann, role_level: 12, vip_level: 3, create_role: 1}"));
        sdk.submitRoleData(new SdkParams.RoleParams("{role_name: Ann}"));
        List<String> sent = logs(Sdk.TAG).stream().filter(m -> m.startsWith("setGameRoleInfo")).collect(toList());
        assertTrue(sent.get(0).matches("setGameRoleInfo isCreate=true .*gameRoleName=Ann, gameRoleID=r7, .*vipLevel=3, gameUserLevel=12, .*"));
        assertTrue(sent.get(1).matches("setGameRoleInfo isCreate=false .*gameRoleID=, .*"));
    }

    @Test
    public void payOrdersInYuanAndTheGameGetsEachOutcome() throws Exception {
        // real_price 600 is in fen, so the order amount is 6.0 yuan (600 / 100.0). bill_number B1
        // fills both cpOrderID and extrasParams.
        sdk.pay2(start(true).get(), new SdkParams.PayParams(
                "{real_price: 600, bill_number: B1, item_name: Gold, item_desc: gold, item_count: 1, recharge_id: g60}"));
        assertTrue(logs(Sdk.TAG).stream().anyMatch(m -> m.startsWith(
                "pay OrderInfo{cpOrderID=B1, goodsName=Gold, goodsDesc=gold, count=1, amount=6.0, goodsID=g60, extrasParams=B1}")));
        QuickSDK.getInstance().getPayNotifier().onSuccess("o1", "B1", "B1");
        QuickSDK.getInstance().getPayNotifier().onCancel("closed");
        // NotifyPayFailed with msg "message" arrives during pay2 itself in this setup, before the
        // success and the cancel that the test triggers.
        assertEquals(asList("GameManager.NotifyPayFailed {\"msg\": \"message\"}", "GameManager.NotifyPaySuccess {}",
                "GameManager.NotifyPayCancel {}"), logs(UnityPlayer.TAG));
    }

    @Test
    public void exitShowsTheChannelQuitScreenAndQuitEndsTheProcess() {
        start(true);
        // After a started activity the adapter reports that it shows the exit dialog, and exit2
        // then ends the process with status 0.
        assertTrue(sdk.isShowExitDialog2());
        assertEquals(Integer.valueOf(0), exitStatus(sdk::exit2));
    }

    @Test
    public void lifecycleReachesQuickSdk() {
        ActivityController<GameActivity> controller = start(true);
        // Runs pause, stop, restart, a new intent and a result for request code 7, so each forward
        // that GameActivity makes is logged under Sdk.TAG. containsAll ignores order.
        controller.pause().stop().restart().newIntent(new Intent());
        Intent request = new Intent(Intent.ACTION_PICK);
        controller.get().startActivityForResult(request, 7);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        controller.stop().destroy();
        assertTrue(logs(Sdk.TAG).containsAll(asList("onCreate", "onStart", "onRestart", "onPause", "onResume",
                "onStop", "onDestroy", "onNewIntent", "onActivityResult")));
    }
}
