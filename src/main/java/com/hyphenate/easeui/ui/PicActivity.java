/*
 * Full-screen image viewer reached by the route "/app_chat_ui/PicActivity". init makes the status
 * bar transparent and loads the "url" extra into a zoomable PhotoView. A tap on the image, or the
 * back key, closes the screen through finishAfterTransition.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.modules.GlideApp;
import com.luck.picture.lib.photoview.PhotoView;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

@Route(path = "/app_chat_ui/PicActivity")
public class PicActivity extends BaseActivity {

    @BindView(R2.id.photoView)
    PhotoView photoView;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Light status bar icons, with content drawn under a transparent status bar so the image
        // can fill the screen; init() applies these settings.
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.transparentStatusBar().init();

        url = getIntent().getStringExtra("url");

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
        // dontAnimate shows the image without a fade-in.
        GlideApp.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(photoView);

    }

    @Override
    protected void show() {

    }

    @Override
    protected void addListener() {

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition plays the reverse activity transition when one is set;
                // otherwise it just finishes.
                ActivityCompat.finishAfterTransition(PicActivity.this);
            }
        });
    }



    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void execute() {

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }


}
