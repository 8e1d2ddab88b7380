/*
 * LinearLayout that inflates a layout holding one ImageView and fills it with an avatar. A
 * drawable resource is set directly, while URLs and circle-cropped resources go through Glide with
 * full disk caching, a placeholder and no fade animation. Square loads use center crop and circle
 * loads use circle crop. onMeasure takes the full size offered by the parent.
 */
package com.dralebex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralebex.common.R;
import com.dralebex.common.modules.GlideApp;

public class UserHeadPicView extends LinearLayout {

    private View view;
    private ImageView headView;
    private Context context;

    public UserHeadPicView(Context context) {
        this(context, null);
    }

    public UserHeadPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_head_view, this);
        headView = view.findViewById(R.id.base_head_pic);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the spec sizes and ignores the mode; under wrap_content
        // (AT_MOST) the view therefore takes all the space its parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    //加载资源图片
    public void loadRes(int id){
        headView.setImageResource(id);
    }

    //加载方形
    public void loadUrl(String url) {
        // Uses the default avatar as the placeholder.
        loadUrl(url, R.mipmap.ic_default_private);
    }

    //加载方形
    public void loadUrl(String url, int defaultResId) {
        // The placeholder shows while the image loads; center crop fills the square view and cuts
        // off overflow.
        RequestOptions options = RequestOptions.centerCropTransform().placeholder(defaultResId);
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .apply(options)
                .into(headView);
    }

    //加载圆形
    public void loadCirclrUrl(String url) {
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_private);
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .dontAnimate()
                .into(headView);
    }

    //加载圆形
    public void loadCirclrUrl(int resId) {
        // Loads a local resource through Glide so it gets the circle crop, using a white circle as
        // the placeholder.
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.drawable.circle_white);
        GlideApp.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .dontAnimate()
                .into(headView);
    }

}
