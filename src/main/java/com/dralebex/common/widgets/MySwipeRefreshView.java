/*
 * SwipeRefreshLayout that shows its blue refresh spinner, on a light cyan disc, as soon as it is
 * built. It also asks its parent not to intercept touch events when a gesture starts or ends.
 */
package com.dralebex.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshView extends SwipeRefreshLayout {

    public MySwipeRefreshView(@NonNull Context context) {
        this(context, null);
    }

    public MySwipeRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.BLUE);
        // The view starts refreshing on creation; callers must call setRefreshing(false) to hide
        // the spinner.
        showLoading();
    }

    public void showLoading() {
        setProgressBackgroundColorSchemeColor(Color.parseColor("#BBFFFF"));
        measure(0, 20);
        setRefreshing(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from taking over this gesture; move events add nothing and go
                // to the superclass unchanged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onTouchEvent(event);
    }
}
