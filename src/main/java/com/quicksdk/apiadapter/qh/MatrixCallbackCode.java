package com.quicksdk.apiadapter.qh;

/**
 * The key and result codes of the Bundle that the 360 SDK's MatrixCallBack receives.
 */
public class MatrixCallbackCode {

    public static final String CALLBACK_KEY_RESULTCODE = "result_code";

    public static final int RESULT_INIT_SUCCESS = 1;
    public static final int RESULT_INIT_FAILED = 2;
    public static final int RESULT_QUIT_SUCCESS = 3;
    public static final int RESULT_QUIT_FAILED = 4;
}
