// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IWebAppRootView {
    View obtainMainView();
}
