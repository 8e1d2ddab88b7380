/*
 * Connects the web app SDK's lifecycle to one activity's root layout. onCoreReady initializes the
 * SDK and its features, and onCreateSplash covers the container with a splash frame. onCoreInitEnd
 * starts the bundled web app, inserts its main view beneath the splash and keeps it hidden until
 * the page reports loaded. onCloseSplash removes the splash, and the app's stop callback takes the
 * main view back out.
 */
package com.telnebex.H5EABA2DC;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

public class NewWebAppListener implements ICore.ICoreStatusListener, IOnCreateSplashView{

	View splashView = null;
	IApp app = null;
	ProgressDialog pd = null;
    int splashId;
	ViewGroup rootView;
	Activity activity;
	public NewWebAppListener(Activity activity, ViewGroup rootView,int splashId){
		this.activity = activity;
		this.rootView = rootView;
		this.splashId = splashId;
	}
	@Override
	public void onCoreInitEnd(final ICore coreHandler) {		
		app = SDK.startWebApp(activity, "/apps/H5EABA2DC","{url:'http://www.baidu.com'}", new IWebviewStateListener() {
			@Override
			public Object onCallBack(int pType, Object pArgs) {
				switch(pType){
					case -1:			//webview创建好了
						IWebview webview = (IWebview) pArgs;
						IApp iapp = webview.obtainApp();
						View rootView = iapp.obtainWebAppRootView().obtainMainView();				
						rootView.setVisibility(View.INVISIBLE);
						// A view may have only one parent, so it is detached from any previous
						// container before it is added.
						if(rootView.getParent()!=null)((ViewGroup)rootView.getParent()).removeView(rootView);
						// The local rootView shadows the field, so the outer instance's container
						// is named explicitly; index 0 places the web view behind the splash,
						// which was appended last.
						NewWebAppListener.this.rootView.addView(rootView,0);
						break;
					case 1:			//页面加载完成
						app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				return null;
			}
		},this);
		// When the web app stops, its main view is removed from the container; the other status
		// callbacks do nothing.
		app.setIAppStatusListener(new IApp.IAppStatusListener() {
			@Override
			public boolean onStop() {
				rootView.removeView(app.obtainWebAppRootView().obtainMainView());
				return false;
			}
			@Override
			public void onStart() {}
			@Override
			public String onStoped(boolean isOpenPathNotExist, String errMessage) {return null;}
			@Override
			public void onPause(IApp pauseApp, IApp resumeApp) {}
		});
		
	}

	/**
	* 调用sdk必须在此函数被调用实例
	*/
	@Override
	public void onCoreReady(ICore coreHandler) {
		SDK.initSDK(coreHandler);
		SDK.requestAllFeature();
		ImageLoaderUtil.initImageLoaderL(activity);
	}

	@Override
	public Object onCreateSplash(Context arg0) {
		// A plain frame filled with the drawable the activity chose by screen height; because it
		// is appended last, it covers whatever the container already holds.
		splashView = new FrameLayout(activity);
		splashView.setBackgroundResource(splashId);
		rootView.addView(splashView);
		return null;
	}
	@Override
	public void onCloseSplash() {
        UserSharePreference.saveFlag("0");
		rootView.removeView(splashView);
	}

	@Override
	public boolean onCoreStop() {
		return false;
	}
}
