// Stand-in for EasyPermissions in its support-library shape: the settings dialog, only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/** Asks the user to open the app's settings screen to change its permissions. */
public class AppSettingsDialog {

    private static final int SETTINGS_REQ_CODE = 16061;
    private final Builder mBuilder;

    private AppSettingsDialog(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Context context = mBuilder.mFragment != null ? mBuilder.mFragment.getActivity() : mBuilder.mActivity;
        new AlertDialog.Builder(context)
                .setTitle(mBuilder.mTitle)
                .setMessage(mBuilder.mRationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (mBuilder.mFragment != null) {
                            mBuilder.mFragment.startActivityForResult(intent, SETTINGS_REQ_CODE);
                        } else {
                            mBuilder.mActivity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private Activity mActivity;
        private Fragment mFragment;
        private String mTitle;
        private String mRationale;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        /**
         * Unlike the library, whose Builder puts its own default text in place of an empty title
         * or rationale, this stub passes them through unchanged, so a Builder without them shows a
         * dialog that lacks that text.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
