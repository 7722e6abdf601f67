/*
 * Replacement for EasyPermissions (pub.devrel:easypermissions; the served 3.0.0 takes only AndroidX fragments): the
 * members the project calls, for support-library Fragments, on Android's own permission calls.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EasyPermissions {

    private EasyPermissions() {
    }

    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports at once when everything is granted already; otherwise shows the rationale first if Android says one
     * is due for any of the permissions (declining it reports them all denied), then asks Android.
     */
    public static void requestPermissions(final PermissionRequest request) {
        final Fragment fragment = request.fragment;
        if (hasPermissions(fragment.getContext(), request.perms)) {
            int[] granted = new int[request.perms.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(request.requestCode, request.perms, granted, fragment);
            return;
        }
        boolean rationaleDue = false;
        for (String perm : request.perms) {
            rationaleDue |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        // With an empty rationale the permissions are asked for at once even when a rationale is
        // due; EasyPermissions' PermissionRequest fills in a default rationale, so its dialog
        // still appears.
        if (!rationaleDue || TextUtils.isEmpty(request.rationale)) {
            fragment.requestPermissions(request.perms, request.requestCode);
            return;
        }
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(request.rationale)
                .setCancelable(false)
                .setPositiveButton(buttonText(request.positiveButtonText, fragment, android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.requestPermissions(request.perms, request.requestCode);
                            }
                        })
                .setNegativeButton(buttonText(request.negativeButtonText, fragment, android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (fragment instanceof PermissionCallbacks) {
                                    ((PermissionCallbacks) fragment).onPermissionsDenied(request.requestCode,
                                            Arrays.asList(request.perms));
                                }
                            }
                        })
                .show();
    }

    static String buttonText(String text, Fragment fragment, int defaultRes) {
        return TextUtils.isEmpty(text) ? fragment.getString(defaultRes) : text;
    }

    /** tells each receiver that is a PermissionCallbacks which permissions were granted, then which were denied */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            // Only these callbacks run: methods annotated with @AfterPermissionGranted are not
            // called, unlike EasyPermissions, which runs them for this requestCode when everything
            // asked for was granted.
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /** after a denial: whether Android will no longer ask for one of these ("don't ask again") */
    public static boolean somePermissionPermanentlyDenied(Fragment fragment, List<String> perms) {
        for (String perm : perms) {
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }
}
