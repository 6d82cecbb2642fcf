package com.quicksdk.apiadapter.qh;

/**
 * The 360 channel's activity side; its tag names the channel in the log.
 */
public class ActivityAdapter {

    public static final String TAG = "channel.qh";
}
