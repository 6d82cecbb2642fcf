/*
 * Turns SDK outcomes into UnitySendMessage calls, each naming a method on one Unity object and
 * passing a JSON string. init must run first to read that object's name from ConfigManager; until
 * then, gameObject is null.
 */
package com.dorratro.sdk;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Sends the SDK's results to the game's Unity side, to the object named by gameObject in the
 * settings.
 */
public class NativeBridge {

    private static String gameObject;

    public static void init() {
        gameObject = ConfigManager.getInstance().getString("gameObject");
        Logger.d("NativeBridge sends to " + gameObject);
    }

    public static void sendMessage(String name, String json) {
        UnityPlayer.UnitySendMessage(gameObject, name, json);
    }

    public static void onLoginSuccess(String uid, String token) {
        // JSONObject.quote adds the quotes and escapes, so uid u2 and token t2 give {"uid": "u2",
        // "token": "t2"}.
        sendMessage("NotifyLogin", "{\"uid\": " + JSONObject.quote(uid) + ", \"token\": " + JSONObject.quote(token) + "}");
    }

    public static void onLogout() {
        // isNeedLoginNow goes out as the string "false", not as a JSON boolean.
        sendMessage("NotifyLogout", "{\"isNeedLoginNow\": \"false\"}");
    }

    public static void onPaySuccess() {
        sendMessage("NotifyPaySuccess", "{}");
    }

    public static void onPayCancel() {
        sendMessage("NotifyPayCancel", "{}");
    }

    public static void onPayFailed(String msg) {
        sendMessage("NotifyPayFailed", "{\"msg\": " + JSONObject.quote(msg) + "}");
    }
}
