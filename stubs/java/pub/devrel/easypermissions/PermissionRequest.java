/*
 * Replacement for EasyPermissions' PermissionRequest (pub.devrel:easypermissions; the served 3.0.0 takes only
 * AndroidX fragments): a permission request made from a support-library Fragment, with the rationale shown first
 * when Android says one is due.
 */
package pub.devrel.easypermissions;

import android.support.v4.app.Fragment;

public final class PermissionRequest {

    final Fragment fragment;
    final int requestCode;
    final String[] perms;
    final String rationale;
    final String positiveButtonText;
    final String negativeButtonText;

    private PermissionRequest(Builder builder) {
        fragment = builder.fragment;
        requestCode = builder.requestCode;
        perms = builder.perms;
        rationale = builder.rationale;
        positiveButtonText = builder.positiveButtonText;
        negativeButtonText = builder.negativeButtonText;
    }

    public static final class Builder {
        private final Fragment fragment;
        private final int requestCode;
        private final String[] perms;
        private String rationale;
        private String positiveButtonText;
        private String negativeButtonText;

        public Builder(Fragment fragment, int requestCode, String... perms) {
            this.fragment = fragment;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Unset fields stay null; the library's build() supplies a default rationale, while here a
         * null one makes requestPermissions skip the rationale dialog.
         */
        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
