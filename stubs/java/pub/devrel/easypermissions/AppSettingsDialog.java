/*
 * Replacement for EasyPermissions' AppSettingsDialog (pub.devrel:easypermissions; the served 3.0.0 takes only
 * AndroidX fragments): a dialog that sends the user to this app's system settings page, for a support-library
 * Fragment, which gets onActivityResult with DEFAULT_SETTINGS_REQ_CODE on return.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public final class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Fragment fragment = builder.fragment;
        // An unset title leaves the dialog untitled, whereas EasyPermissions falls back to a
        // default title string.
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(builder.title)
                .setMessage(TextUtils.isEmpty(builder.rationale)
                        ? "This app needs the permissions it asked for. Please allow them in the app settings."
                        : builder.rationale)
                .setCancelable(false)
                .setPositiveButton(EasyPermissions.buttonText(builder.positiveButton, fragment, android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", fragment.getContext().getPackageName(), null));
                                fragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                            }
                        })
                .setNegativeButton(EasyPermissions.buttonText(builder.negativeButton, fragment, android.R.string.cancel), null)
                .show();
    }

    public static final class Builder {
        private final Fragment fragment;
        private String title;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
