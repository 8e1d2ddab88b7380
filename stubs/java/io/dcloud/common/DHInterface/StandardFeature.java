// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** A plug-in feature; SDK.execute makes one per feature and calls its actions by name. */
public class StandardFeature {
    public void onStart(Context context, Bundle savedInstanceState, String[] pluginSpaces) {
    }

    public void onStop() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
