// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
