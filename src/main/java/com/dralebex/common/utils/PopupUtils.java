/*
 * Wraps one PopupWindow for an Activity and dims that Activity's window while the popup shows.
 * Each show method sets the content view, shows the popup, and sets the window alpha to 0.5 if it
 * is showing. The dismiss listener set in the constructor restores alpha to 1.0, whether the popup
 * closes through onDissmiss or through the user.
 */
package com.dralebex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dralebex.common.R;

public class PopupUtils {

    private PopupWindow popupWindow;
    private Activity activity;
    private StringBuilder stringBuilder;
    private Context context;

    public PopupUtils(Context context, int width, int height) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = ((Activity) context);
        popupWindow = new PopupWindow(width, height);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//这一行不然弹出输入法会被隐藏在软键盘
        popupWindow.setFocusable(true);
        // A focusable popup with a background drawable is dismissed by touches outside it or by
        // Back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
        stringBuilder = new StringBuilder();
        this.context = context;
    }

    public PopupUtils(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 在底部显示弹窗
     *
     * @param v 弹窗内容
     */
    public void show(View v) {
        popupWindow.setContentView(v);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Alpha drops only if the popup actually became visible.
        if (popupWindow.isShowing()) {
            setAlpha(0.5f);
        }
    }

    public void show(View v, int gravity, int style) {
        popupWindow.setAnimationStyle(style);
        popupWindow.setContentView(v);
        popupWindow.showAtLocation(v, gravity, 0, 0);
        if (popupWindow.isShowing()) {
            setAlpha(0.5f);
        }
    }

    public void showCenter(View v) {
        popupWindow.setAnimationStyle(R.style.popup_Center);
        popupWindow.setContentView(v);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        if (popupWindow.isShowing()) {
            setAlpha(0.5f);
        }
    }



    public void onDissmiss() {
        popupWindow.dismiss();
    }


    public void setAlpha(float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
        // Exactly 1 clears FLAG_DIM_BEHIND and fully restores the window. Any other value, such as
        // 0.5f from show, sets the flag.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

}
