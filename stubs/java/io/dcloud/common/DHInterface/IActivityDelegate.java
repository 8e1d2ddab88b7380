// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.DHInterface;

import android.widget.FrameLayout;

public interface IActivityDelegate {
    FrameLayout obtainActivityContentView();
}
