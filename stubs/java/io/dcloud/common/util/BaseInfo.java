// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.util;

public class BaseInfo {
    /** The default status-bar colour; -111111 until the host records it. */
    public static int mDeStatusBarBackground = -111111;
}
