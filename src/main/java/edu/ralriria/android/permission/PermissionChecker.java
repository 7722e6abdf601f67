/*
 * Builds a permission request fluently. create sets the request code, and each with call appends a
 * permission and its necessary flag together, so the PermParam lists stay aligned. rationale sets
 * the explanation text, and check hands the accumulated PermParam to PermFragment for an activity
 * or a fragment.
 */
package edu.ralriria.android.permission;

import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

@SuppressWarnings({"unused", "WeakerAccess", "UnusedReturnValue"})
public class PermissionChecker {

    private PermParam param = new PermParam();

    // The annotation limits the code to 1 through 65535, and the code is stored unchanged as the
    // request code.
    public static PermissionChecker create(@IntRange(from = 1, to = 65535) int code) {
        PermissionChecker checker = new PermissionChecker();
        checker.param.code = code;
        return checker;
    }

    public PermissionChecker with(final String permission, boolean necessary) {
        param.permission.add(permission);
        param.necessary.add(necessary);
        return this;
    }

    public PermissionChecker rationale(String rationale) {
        param.rationale = rationale;
        return this;
    }

    public void check(final FragmentActivity activity) {
        PermFragment.check(activity, param);
    }

    public void check(final Fragment fragment) {
        PermFragment.check(fragment, param);
    }
}
