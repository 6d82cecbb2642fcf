/*
 * Connects the game's generic SDK adapter base to QuickSDK: activity lifecycle calls are forwarded
 * to Sdk, and login, logout, payment and exit are delegated to User, Payment and Sdk. Results come
 * back through the notifiers registered in setupNotifiers, which relay them to native code through
 * NativeBridge. SDK init depends on two runtime permissions: onCreate2 either initializes at once
 * or requests them, and onRequestPermissionsResult then finishes the job. Both init paths register
 * the notifiers before calling Sdk.init. Role data from submitRoleData is cached in fields and
 * reused by pay2.
 */
package com.dorratro.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.dorratro.sdk.ConfigManager;
import com.dorratro.sdk.Logger;
import com.dorratro.sdk.NativeBridge;
import com.dorratro.sdk.SdkBaseAdapter;
import com.dorratro.sdk.SdkParams;
import com.dorratro.util.MoneyUtil;

public class DorratroAdapter extends SdkBaseAdapter {

    /**
     * Role fields are cached by submitRoleData and read again by pay2, so a payment made before
     * any role submission sends empty role strings.
     */
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String vipLevel = "";
    /**
     * Starts at "0" so the creation check in submitRoleData is false until a role is submitted
     * with create_role "1".
     */
    private String createRole = "0";
    /**
     * Replaced on each login success and each account switch.
     */
    private UserInfo userInfo;

    @Override
    public void onApplicationCreate() {
        // Prepares the native bridge that the notifiers below send their results through.
        NativeBridge.init();
    }

    @Override
    public boolean isLandScape() {
        // Agrees with the setIsLandScape(true) call in onCreate2.
        return true;
    }

    /**
     * 设置初始化、登录、切换账号、支付、注销、退出的回调接口
     * 在Sdk.getInstance().init之前调用
     */
    private void setupNotifiers() {

        // Registers the six notifiers. Both init paths call this right before Sdk.init, so any
        // callback fired during init already has a handler.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Logger.d("Init onSuccess");
            }

            @Override
            public void onFailed(String result, String msg) {
                // An init failure is only logged; the native side is not told.
                Logger.d("Init onFailed:" + result);
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The user is stored before the UID and token are handed to native code.
                DorratroAdapter.this.userInfo = userInfo;
                Logger.d("login onSuccess:" + userInfo.toString());
                NativeBridge.onLoginSuccess(userInfo.getUID(), userInfo.getToken());
            }

            @Override
            public void onCancel() {
                Logger.d("login onCancel");
            }

            @Override
            public void onFailed(String result, String msg) {
                Logger.d("login onFailed:" + result);
            }

        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Logger.d("logout onSuccess");
                NativeBridge.onLogout();
            }

            @Override
            public void onFailed(String result, String msg) {
                Logger.d("logout onFailed:" + result);
            }
        });


        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //切换账号成功回调
                Logger.d("SwitchAccount userInfo:" + userInfo.toString());
                // Native code is told to log out, with a request to log in again at once. The new
                // account's login follows, so the old session is cleared before the new one
                // arrives.
                NativeBridge.sendMessage("NotifyLogout", "{\"isNeedLoginNow\": \"true\"}");

                DorratroAdapter.this.userInfo = userInfo;
                NativeBridge.onLoginSuccess(userInfo.getUID(), userInfo.getToken());
            }

            @Override
            public void onCancel() {
                Logger.d("SwitchAccount onCancel");
            }

            @Override
            public void onFailed(String result, String msg) {
                Logger.d("SwitchAccount onFailed:" + result);
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderID, String cpOrderID, String extrasParams) {
                Logger.d("Pay onSuccess:" + extrasParams);
                // Native code gets only a success signal; the order IDs are logged here and go no
                // further.
                NativeBridge.onPaySuccess();

            }

            @Override
            public void onCancel(String msg) {
                Logger.d("Pay onCancel");
                NativeBridge.onPayCancel();
            }

            @Override
            public void onFailed(String orderID, String result, String msg) {
                Logger.d("Pay onFailed:" + result);
                NativeBridge.onPayFailed("message");
            }

        });


        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Logger.d("Exit onSuccess");
                // A confirmed exit ends the process with status 0.
                System.exit(0);
            }

            @Override
            public void onFailed(String result, String msg) {
                Logger.d("Exit onFailed:" + result);
            }
        });
    }

    @Override
    public void onCreate2(Activity activity) {
        super.onCreate2(activity);
        // QuickSDK screens are shown in landscape.
        QuickSDK.getInstance().setIsLandScape(true); //设置是否让SDK横屏显示

        try {
            // If either permission is missing, both are requested with request code 1, and init
            // waits for onRequestPermissionsResult. Otherwise init runs immediately below.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                setupNotifiers();
                // The product credentials come from ConfigManager and are passed as-is to
                // Sdk.init.
                String productCode = ConfigManager.getInstance().getString("productCode");
                String productKey = ConfigManager.getInstance().getString("productKey");
                Logger.d("productCode:" + productCode);
                Logger.d("productKey:" + productKey);
                Sdk.getInstance().init(getActivity(), productCode, productKey);
            }
        } catch (Exception e) {
            // Any exception during the check falls back to a permission request, so init again
            // goes through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Runs on every path, even while init is still waiting for a permission answer.
        Sdk.getInstance().onCreate(activity);//调用Sdk的onCreate方法
    }

    @Override
    public void login2() {
        // The outcome comes back asynchronously through the LoginNotifier registered in
        // setupNotifiers.
        User.getInstance().login(getActivity());
    }

    @Override
    public void submitRoleData(SdkParams.RoleParams roleParams) {
        super.submitRoleData(roleParams);
        // Each value is cached in a field so pay2 can rebuild role info without a fresh
        // submission.
        roleId = roleParams.getString("role_id");
        roleName = roleParams.getString("role_name");
        roleLevel = roleParams.getString("role_level");
        vipLevel = roleParams.getString("vip_level");
        createRole = roleParams.getString("create_role");

        /** 向渠道SDK 提交角色数据 */
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Only role name, ID, VIP level and level come from roleParams; every other GameRoleInfo
        // field is a fixed constant.
        gameRoleInfo.setServerID("1");                                  //区服ID
        gameRoleInfo.setServerName("1");                              //区服名称
        gameRoleInfo.setGameRoleName(roleName);                             //角色名称
        gameRoleInfo.setGameRoleID(roleId);                            //角色ID
        gameRoleInfo.setGameBalance("0");                          //角色拥有游戏币数量
        gameRoleInfo.setVipLevel(vipLevel);                             //VIP等级
        gameRoleInfo.setGameUserLevel(roleLevel);                            //角色等级
        gameRoleInfo.setPartyName("无");                           //工会、帮派、部落等名称
        gameRoleInfo.setRoleCreateTime("1473141432");                    //角色创建时间
        gameRoleInfo.setPartyId("0");                               //工会、帮派、部落ID
        gameRoleInfo.setGameRoleGender("男");                      //角色性别
        gameRoleInfo.setGameRolePower("0");                        //角色战力
        gameRoleInfo.setPartyRoleId("0");                          //角色工会、帮派、部落中的ID
        gameRoleInfo.setPartyRoleName("无");                         //角色工会、帮派、部落中的名称
        gameRoleInfo.setProfessionId("0");                           //角色职业ID
        gameRoleInfo.setProfession("无");                          //角色职业名称
        gameRoleInfo.setFriendlist("无");                           //游戏好友关系列表

        // Only create_role "1" flags this submission as a role creation. Any other value,
        // including the default "0", passes false.
        if (createRole.equals("1")) {
            User.getInstance().setGameRoleInfo(getActivity(), gameRoleInfo, true);
        } else {
            User.getInstance().setGameRoleInfo(getActivity(), gameRoleInfo, false);
        }

    }

    @Override
    public boolean isShowExitDialog2() {
        // Whether an exit dialog is shown is decided by QuickSDK.
        return QuickSDK.getInstance().isShowExitDialog();
    }

    @Override
    public void exit2() {
        //调用Sdk的exit函数
        Sdk.getInstance().exit(getActivity());
    }

    @Override
    public void logout2() {
        //调用注销接口
        User.getInstance().logout(getActivity());
    }

    @Override
    public void pay2(final Activity activity, SdkParams.PayParams payParams) {
        //real_price 单位为分，此处转换成元
        final int realPrice = payParams.getInt("real_price");
        // The bill number serves as both the CP order ID and the pass-through extras on the order.
        String billNumber = payParams.getString("bill_number");
        String itemName = payParams.getString("item_name");
        String itemDesc = payParams.getString("item_desc");
        final int itemCount = payParams.getInt("item_count");


        /** 向渠道SDK 提交角色数据 */
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        //区服ID
        gameRoleInfo.setServerID("1");
        //区服名称
        gameRoleInfo.setServerName("1");
        //角色名称
        gameRoleInfo.setGameRoleName(roleName);
        //角色ID
        gameRoleInfo.setGameRoleID(roleId);
        //角色等级
        gameRoleInfo.setGameUserLevel(roleLevel);
        //VIP等级
        gameRoleInfo.setVipLevel(vipLevel);
        //角色拥有游戏币数量
        gameRoleInfo.setGameBalance("0");
        //工会、帮派、部落名称
        gameRoleInfo.setPartyName("");
        //角色创建时间
        gameRoleInfo.setRoleCreateTime("1473141432");

        // The GameRoleInfo above is rebuilt from the cached role fields. It sets fewer fixed
        // fields than submitRoleData and leaves the party name empty.
        final OrderInfo payOrderInfo = new OrderInfo();
        payOrderInfo.setCpOrderID(billNumber);
        payOrderInfo.setGoodsName(itemName);//商品名称
        payOrderInfo.setGoodsDesc(itemDesc);//商品描述
        payOrderInfo.setCount(itemCount);//商品数量
        payOrderInfo.setAmount(MoneyUtil.fen2yuan(realPrice));//商品金额，单位为元
        payOrderInfo.setGoodsID(payParams.getString("recharge_id"));//商品ID
        payOrderInfo.setExtrasParams(billNumber);//透传参数

        // The result arrives through the PayNotifier, which signals success, cancel or failure to
        // NativeBridge.
        Payment.getInstance().pay(getActivity(), payOrderInfo, gameRoleInfo);
    }

    @Override
    public void onStart2() {
        super.onStart2();
        // Each lifecycle hook from here down runs the base class first and then forwards the same
        // event to Sdk.
        Sdk.getInstance().onStart(getActivity());
    }

    @Override
    public void onRestart2() {
        super.onRestart2();
        Sdk.getInstance().onRestart(getActivity());
    }

    @Override
    public void onPause2() {
        super.onPause2();
        Sdk.getInstance().onPause(getActivity());
    }

    @Override
    public void onResume2() {
        super.onResume2();
        Sdk.getInstance().onResume(getActivity());
    }

    @Override
    public void onStop2() {
        super.onStop2();
        Sdk.getInstance().onStop(getActivity());
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        Sdk.getInstance().onDestroy(getActivity());
    }

    @Override
    public void onNewIntent2(Intent intent) {
        super.onNewIntent2(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        super.onActivityResult2(requestCode, resultCode, data);
        // Passes the activity result on to QuickSDK.
        Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] decides, which is READ_PHONE_STATE, the first permission requested.
        // requestCode is not checked. A cancelled request delivers empty arrays and counts as denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Same init sequence as the granted branch of onCreate2: notifiers first, then
            // Sdk.init with the configured product code and key.
            setupNotifiers();
            String productCode = ConfigManager.getInstance().getString("productCode");
            String productKey = ConfigManager.getInstance().getString("productKey");
            Logger.d("productCode:" + productCode);
            Logger.d("productKey:" + productKey);
            Sdk.getInstance().init(getActivity(), productCode, productKey);
        } else {
            // If permission is refused, the process ends.
            System.exit(0);
            Log.e("QuickSDK ", "PermissionsResult error");

        }
    }
}
