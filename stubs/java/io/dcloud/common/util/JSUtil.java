// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 9;

    public static String wrapJsVar(JSONObject value) {
        return value.toString();
    }

    /** Hands a plug-in result to the web view's callback callbackId. */
    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.execCallback(callbackId, message, status, keepCallback);
    }
}
