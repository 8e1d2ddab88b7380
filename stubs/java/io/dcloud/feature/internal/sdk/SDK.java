// Stand-in for the DCloud runtime (a host program): only the members this app calls; no web engine.
// Bridge (the web app's side): SDK.execute(webview, feature, action, args) runs a plug-in call as the
// runtime does: the feature class is read from the asset data/dcloud_properties.xml, one instance is
// made per feature (onStart gets the web view's activity), and the action's public method is called
// with (IWebview, JSONArray), or with (IWebview) alone when it takes only the view.
// SDK.obtainWebview() is the running web view; JSUtil.execCallback adds to its `callbacks` list.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebAppRootView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDK {

    public enum IntegratedMode {
        WEBAPP
    }

    private static Webview sWebview;
    private static Map<String, String> sFeatureClasses;
    private static final Map<String, StandardFeature> sFeatures = new HashMap<>();

    /** The stand-in core is ready at once. */
    public static void initSDK(ICore core) {
    }

    /** Features are made on their first call. */
    public static void requestAllFeature() {
    }

    /**
     * Shows the splash, reports the new web view (type -1); once startWebApp has returned the
     * page counts as loaded (type 1) and the splash is closed.
     */
    public static IApp startWebApp(Activity activity, String appBasePath, String args,
                                   final IWebviewStateListener listener, final IOnCreateSplashView splashView) {
        if (splashView != null) {
            splashView.onCreateSplash(activity);
        }
        WebApp app = new WebApp(activity);
        final Webview webview = new Webview(activity, app);
        sWebview = webview;
        listener.onCallBack(-1, webview);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(1, webview);
                if (splashView != null) {
                    splashView.onCloseSplash();
                }
            }
        });
        return app;
    }

    public static Webview obtainWebview() {
        return sWebview;
    }

    /** Runs the web app's call of a plug-in method; returns what the method returns. */
    public static Object execute(IWebview webview, String feature, String action, JSONArray args) throws Exception {
        StandardFeature instance = sFeatures.get(feature);
        if (instance == null) {
            instance = (StandardFeature) Class.forName(featureClasses(webview.getContext()).get(feature)).newInstance();
            instance.onStart(webview.getActivity(), null, new String[]{feature});
            sFeatures.put(feature, instance);
        }
        try {
            return instance.getClass().getMethod(action, IWebview.class, JSONArray.class).invoke(instance, webview, args);
        } catch (NoSuchMethodException e) {
            return instance.getClass().getMethod(action, IWebview.class).invoke(instance, webview);
        }
    }

    /** The web app stops: its status listener is told. */
    public static void stopWebApp() {
        if (sWebview != null && sWebview.app.statusListener != null) {
            sWebview.app.statusListener.onStop();
        }
    }

    /** The runtime ends: every feature is stopped and dropped. */
    public static void stopFeatures() {
        for (StandardFeature feature : sFeatures.values()) {
            feature.onStop();
        }
        sFeatures.clear();
    }

    private static Map<String, String> featureClasses(Context context) throws Exception {
        if (sFeatureClasses == null) {
            Map<String, String> classes = new HashMap<>();
            InputStream in = context.getAssets().open("data/dcloud_properties.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                        classes.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                    }
                }
            } finally {
                in.close();
            }
            sFeatureClasses = classes;
        }
        return sFeatureClasses;
    }

    static class WebApp implements IApp, IWebAppRootView {
        final View mainView;
        IAppStatusListener statusListener;

        WebApp(Context context) {
            mainView = new View(context);
        }

        @Override
        public IWebAppRootView obtainWebAppRootView() {
            return this;
        }

        @Override
        public View obtainMainView() {
            return mainView;
        }

        @Override
        public void setIAppStatusListener(IAppStatusListener listener) {
            statusListener = listener;
        }
    }

    public static class Webview implements IWebview {
        /** What JSUtil.execCallback delivered, oldest first. */
        public final List<Callback> callbacks = new ArrayList<>();
        private final Activity activity;
        private final WebApp app;

        Webview(Activity activity, WebApp app) {
            this.activity = activity;
            this.app = app;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public IApp obtainApp() {
            return app;
        }

        @Override
        public void execCallback(String callbackId, String message, int status, boolean keepCallback) {
            callbacks.add(new Callback(callbackId, message, status, keepCallback));
        }
    }

    public static class Callback {
        public final String callbackId;
        public final String message;
        public final int status;
        public final boolean keepCallback;

        Callback(String callbackId, String message, int status, boolean keepCallback) {
            this.callbackId = callbackId;
            this.message = message;
            this.status = status;
            this.keepCallback = keepCallback;
        }
    }
}
