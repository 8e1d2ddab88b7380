// Stand-in for the StarRTC SDK (RTC server and devices): a plain view where a member's video would play.
package com.starrtc.starrtcsdk.core.player;

import android.content.Context;
import android.view.SurfaceView;

public class StarPlayer extends SurfaceView {
    public StarPlayer(Context context) {
        super(context);
    }
}
