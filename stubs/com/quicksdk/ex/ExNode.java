// Stand-in for QuickSDK's ExNode: where an error was reported.
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT
}
