/*
 * Toolbar subclass that inflates a custom layout into itself and applies XML attributes to its
 * child views: visibilities, colors, background, title, right text and right image. The init step
 * keeps references to every child view; the public setters later change those same views. The
 * right side has a text and an image that setRightText(String) and setRightImg swap, showing one
 * and hiding the other. setRightBase shows a separate icon-and-text group instead. By default the
 * back button hides the soft keyboard and finishes the host Activity, and setBackClickListener can
 * replace that behavior.
 */
package com.dralebex.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralebex.common.R;
import com.dralebex.common.utils.SoftKeyboardUtil;

/**
 * 自定义标题
 */
public class BaseTitleBar extends Toolbar {

    private ImageButton btn_back;
    private ImageView tv_click;
    private TextView tv_title;
    private ImageView ivIc;
    private TextView tvBase, tv_right;
    private LinearLayout rightLl;
    private Context mContext;
    private View line;
    /**
     * Inner view with id title_view; the background color attribute is applied to it, not to this
     * Toolbar.
     */
    private Toolbar titleBar;
    private FrameLayout btnRight;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with this as root attaches the layout as children and returns this view, so
        // the lookups below search this bar's own hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.base_titlebar, this);
        titleBar = view.findViewById(R.id.title_view);
        btn_back = view.findViewById(R.id.btn_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_right = view.findViewById(R.id.tv_right);
        tv_click = view.findViewById(R.id.tv_click);
        line = view.findViewById(R.id.line);
        rightLl = view.findViewById(R.id.ll_right);
        ivIc = view.findViewById(R.id.iv_ic);
        tvBase = view.findViewById(R.id.tv_base);
        btnRight = view.findViewById(R.id.ll);
        // The TypedArray must be recycled once all attributes are read, which happens after the
        // right image is set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);

        // The attribute integer goes straight to View.setVisibility, so it must be one of
        // View.VISIBLE, INVISIBLE or GONE.
        int backVisibility = a.getInt(R.styleable.BaseTitleBar_setBackVisibility, View.VISIBLE);
        setVisibility(btn_back, backVisibility);

        int titleVisibility = a.getInt(R.styleable.BaseTitleBar_setTitleVisibility, View.VISIBLE);
        setVisibility(tv_title, titleVisibility);

        // The right text defaults to hidden.
        int rightVisibilty = a.getInt(R.styleable.BaseTitleBar_setRightTextVisibility, View.GONE);
        setVisibility(tv_right, rightVisibilty);

        // Like the right text, the right image is hidden unless the XML asks for it.
        int rightImageVisibility = a.getInt(R.styleable.BaseTitleBar_setRightImageVisibility, View.GONE);
        setVisibility(tv_click, rightImageVisibility);

        int lineVisibility = a.getInt(R.styleable.BaseTitleBar_setLineVisibility, View.VISIBLE);
        setVisibility(line, lineVisibility);
        //文字颜色
        int titleColor = a.getColor(R.styleable.BaseTitleBar_setTitleColor, Color.BLACK);
        setTitleColor(titleColor);

        // If the XML gives no right text color, the app's colorPrimary is used.
        int rightTextColor = a.getColor(R.styleable.BaseTitleBar_setRightTextColor, getResources().getColor(R.color.colorPrimary));
        setRightTextColor(rightTextColor);

        //背景颜色
        int backgroundColor = a.getColor(R.styleable.BaseTitleBar_setBackground, mContext.getResources().getColor(R.color.white));
        titleBar.setBackgroundColor(backgroundColor);
        //标题的文字
        String title = a.getString(R.styleable.BaseTitleBar_setTitle);
        setTitleText(title);
        //右侧文字
        String rightText = a.getString(R.styleable.BaseTitleBar_setTitleBarRight);
        // Only the text is set, so the visibility attributes above stay in force.
        tv_right.setText(rightText);
        //右侧图片
        Drawable rightDrawable = a.getDrawable(R.styleable.BaseTitleBar_setRightImage);
        tv_click.setImageDrawable(rightDrawable);
        a.recycle();

        // A view holds only one click listener, so setBackClickListener replaces this default one.
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires an Activity context; any other context throws
                // ClassCastException on click. The keyboard is hidden before the Activity
                // finishes.
                SoftKeyboardUtil.hideSoftKeyboard((Activity) context);
                ((Activity) context).finish();
            }
        });
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setRightTextColor(int rightColor) {
        tv_right.setTextColor(rightColor);
    }

    public void setTitleText(CharSequence text) {
        tv_title.setText(text);
        // Auto-sizing is switched off every time the title changes, so the title keeps a fixed
        // text size.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    public void setTitleText(@StringRes int textRes) {
        tv_title.setText(textRes);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    /**
     * Mirror of setRightImg: it hides the right image and shows the text, so only one of them is
     * visible.
     */
    public void setRightText(String rightText) {
        tv_click.setVisibility(GONE);
        tv_right.setVisibility(VISIBLE);
        tv_right.setText(rightText);
    }


    /**
     * Public helper that accepts any view, including views outside this bar.
     */
    public void setVisibility(View v, int visi) {
        v.setVisibility(visi);
    }

    /**
     * Shows the icon-and-text group but leaves the right text and right image visibilities
     * unchanged.
     */
    public void setRightBase(int image, String left) {
        rightLl.setVisibility(View.VISIBLE);
        ivIc.setImageResource(image);
        tvBase.setText(left);
    }

    public void setBackClickListener(OnClickListener listener) {
        btn_back.setOnClickListener(listener);
    }

    /**
     * Changes the visibility of the right image view tv_click, not of rightLl.
     */
    public void setRightLl(int v) {
        tv_click.setVisibility(v);
    }

    /**
     * Unlike the String overload, this changes only the right text's visibility and leaves the
     * right image alone.
     */
    public void setRightText(int v) {
        tv_right.setVisibility(v);
    }

    public void setBackVis(int int_vis) {
        btn_back.setVisibility(int_vis);
    }

    public void setBackImg(int img_res) {
        btn_back.setImageResource(img_res);
    }

    /**
     * One listener goes on four views, so a tap on any part of the right area calls the same
     * handler.
     */
    public void setRightClick(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
        ivIc.setOnClickListener(listener);
        rightLl.setOnClickListener(listener);
        btnRight.setOnClickListener(listener);
    }

    public void setRightImg(int img) {
        tv_click.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        tv_click.setImageResource(img);
    }

}
