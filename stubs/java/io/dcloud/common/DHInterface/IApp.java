// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.DHInterface;

public interface IApp {
    IWebAppRootView obtainWebAppRootView();

    void setIAppStatusListener(IAppStatusListener listener);

    interface IAppStatusListener {
        boolean onStop();

        void onStart();

        String onStoped(boolean isOpenPathNotExist, String errMessage);

        void onPause(IApp pauseApp, IApp resumeApp);
    }
}
