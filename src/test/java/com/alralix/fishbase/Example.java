/*
 * Drives the app under Robolectric as a scripted session. It grants the two permissions, starts
 * the launcher activity and initialises GlobalTools with it. It then runs each non-blank line of
 * the calls file as a command, printing the line and its result. Six commands map to
 * SdkBaseAdapter methods; any other first word is looked up by name on GlobalTools and invoked by
 * reflection.
 */
package com.alralix.fishbase;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.dorratro.sdk.SdkBaseAdapter;
import com.dorratro.sdk.SdkParams;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (see README): the app as a player who grants its permissions, then the Unity scripts'
 * part, making the calls in the file named by -Dcalls: mvn -q test -Dtest=Example -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Permissions are granted before the activity starts, because the adapter tests show that
        // a start without them asks first and holds back init.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GlobalTools.GetInstance().Init(activity);
        SdkBaseAdapter sdk = SdkBaseAdapter.getInstance();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // Only the command word is split off, so "pay {...}" keeps its JSON, spaces included,
            // in args.
            String[] call = line.trim().split(" ", 2);
            String args = call.length > 1 ? call[1] : "";
            System.out.println("> " + line);
            Object result = null;
            switch (call[0]) {
                case "login": sdk.login2(); break;
                case "logout": sdk.logout2(); break;
                case "submitRoleData": sdk.submitRoleData(new SdkParams.RoleParams(args)); break;
                case "pay": sdk.pay2(activity, new SdkParams.PayParams(args)); break;
                case "isShowExitDialog": result = sdk.isShowExitDialog2(); break;
                case "exit": sdk.exit2(); break;
                default: result = callGlobalTools(call[0], args);
            }
            // Commands with no return value print "= null".
            System.out.println("= " + result);
        }
    }

    private static Object callGlobalTools(String name, String args) throws Exception {
        // Takes the first public method with that name, so overloads are not told apart.
        // getMethods also lists inherited Object methods such as toString.
        for (Method method : GlobalTools.class.getMethods()) {
            if (method.getName().equals(name)) {
                int count = method.getParameterCount();
                return method.invoke(GlobalTools.GetInstance(), (Object[]) (count == 0 ? new String[0] : args.split(" ", count)));
            }
        }
        throw new IllegalArgumentException("no call " + name);
    }
}
