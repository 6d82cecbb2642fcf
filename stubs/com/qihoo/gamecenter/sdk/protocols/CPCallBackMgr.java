// Stand-in for the 360 game SDK's CPCallBackMgr: the callback type for init and quit results.
package com.qihoo.gamecenter.sdk.protocols;

import android.os.Bundle;

public class CPCallBackMgr {

    public interface MatrixCallBack {
        void execute(Bundle bundle);
    }
}
