// Stand-in for EasyPermissions in its support-library shape: the request helper, only the members this app calls.
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    private final Activity mHost;

    private PermissionHelper(Activity host) {
        mHost = host;
    }

    public static PermissionHelper newInstance(Activity host) {
        return new PermissionHelper(host);
    }

    /** Shows the rationale when the system asks for one ("OK" requests, "Cancel" counts as denied), else requests. */
    public void requestPermissions(String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(mHost, perm);
        }
        if (!showRationale) {
            directRequestPermissions(requestCode, perms);
            return;
        }
        // The library shows this rationale in a dialog fragment that is restored after the
        // activity is recreated; this plain AlertDialog is not kept when the activity is
        // recreated.
        new AlertDialog.Builder(mHost)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        directRequestPermissions(requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mHost instanceof EasyPermissions.PermissionCallbacks) {
                            ((EasyPermissions.PermissionCallbacks) mHost).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    public void directRequestPermissions(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(mHost, perms, requestCode);
    }
}
