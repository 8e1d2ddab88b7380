package com.dralebex.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of one size between items, painted in one color. mode: 0 horizontal list (gap right),
 * 1 vertical list (gap below), 2 grid (gap right and below). (2, -1, 15dp) gives a grid with
 * white (-1 = Color.WHITE) 15dp gaps.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int mode;
    private final int size;
    private final Paint paint = new Paint();

    public RecyclerViewItemDecoration(int mode, int color, int size) {
        this.mode = mode;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mode != 1 ? size : 0, mode != 0 ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mode != 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + (mode != 0 ? size : 0), paint);
            }
            if (mode != 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
