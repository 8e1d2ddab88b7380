package com.dralebex.common.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels, rounded: 15dp on a 3x screen gives 45.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
