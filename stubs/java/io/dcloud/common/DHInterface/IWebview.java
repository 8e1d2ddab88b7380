// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

public interface IWebview {
    Activity getActivity();

    Context getContext();

    IApp obtainApp();

    /** Where JSUtil.execCallback delivers (the runtime would call the page's callback). */
    void execCallback(String callbackId, String message, int status, boolean keepCallback);
}
