// Stand-in for the 360 game SDK's IDispatcherCallback: what a 360 screen hands back.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

    void onFinished(String data);
}
