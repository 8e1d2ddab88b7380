// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {

    private static final ICore CORE = new ICore() {
    };
    private final ICore.ICoreStatusListener mListener;
    /** What the web app was handed, in order: {event, argument}. */
    public final List<Object[]> events = new ArrayList<>();

    private EntryProxy(ICore.ICoreStatusListener listener) {
        mListener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        return new EntryProxy(listener);
    }

    /** Starts the core: the listener hears it is ready, then that start-up has ended. */
    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, IOnCreateSplashView splashView) {
        mListener.onCoreReady(CORE);
        mListener.onCoreInitEnd(CORE);
    }

    /** The web app takes no system event, so the activity does its default. */
    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        events.add(new Object[]{type, args});
        return false;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        events.add(new Object[]{"onNewIntent", intent});
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
        events.add(new Object[]{"onConfigurationChanged", orientation});
    }

    public void destroy(Activity activity) {
        SDK.stopWebApp();
    }

    public void onStop(Activity activity) {
        SDK.stopFeatures();
    }
}
