// Stand-in for QuickSDK's PayNotifier.
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String orderID, String cpOrderID, String extrasParams);

    void onCancel(String msg);

    void onFailed(String orderID, String result, String msg);
}
