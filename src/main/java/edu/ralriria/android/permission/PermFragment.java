/*
 * Runs runtime permission requests through a headless fragment added to the caller's fragment
 * manager, and reports the outcome to the caller through PermResult. checkInternal calls back at
 * once when the necessary permissions are already held; otherwise it reuses or adds the holder,
 * which sends the request either directly or from onCreate. The system result goes to
 * EasyPermissions, whose granted and denied callbacks both lead to handlePermission, guarded so it
 * runs once per request. A permanently denied necessary permission opens the app settings dialog,
 * and onActivityResult checks again on return.
 */
package edu.ralriria.android.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import tech.ralvevan.log.android.LogUtil;

public class PermFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * One holder per fragment manager: the tag lets a later check find and reuse the existing
     * instance instead of adding another.
     */
    private static final String HOLDER_TAG = "edu.ralriria.android.permission.PermissionFragment";

    private PermResult callback;
    private PermParam param;
    /**
     * Reset by request and set by handlePermission, so one system result is handled once even when
     * both EasyPermissions callbacks fire for it.
     */
    private boolean hasCalled;

    static void check(FragmentActivity activity, PermParam param) {
        checkInternal(activity, activity.getSupportFragmentManager(), param);
    }

    static void check(Fragment fragment, PermParam param) {
        checkInternal(fragment, fragment.getChildFragmentManager(), param);
    }

    private static void checkInternal(Object searchTarget, FragmentManager fm, PermParam param) {
        // The caller itself receives the result, so it must implement PermResult; it also serves
        // as the context for the permission check.
        if (!(searchTarget instanceof PermResult)) {
            throw new IllegalStateException(searchTarget + " need implement PermResult");
        }

        if (fm.isDestroyed()) {
            throw new IllegalStateException("Can't request permission from onDestroy");
        }

        // Only the necessary permissions decide this shortcut; optional ones are asked for only
        // when a necessary one is missing.
        if (EasyPermissions.hasPermissions(
                searchTarget instanceof FragmentActivity
                        ? (FragmentActivity) searchTarget
                        : ((Fragment) searchTarget).getContext(),
                param.getNecessaryPermission())) {
            ((PermResult) searchTarget).onPermissionNext(param.code);
        } else {
            PermFragment permissionsFragment =
                    (PermFragment) fm.findFragmentByTag(HOLDER_TAG);
            if (permissionsFragment == null) {
                permissionsFragment = new PermFragment();
                permissionsFragment.callback = (PermResult) searchTarget;
                permissionsFragment.param = param;
                // The new holder gets its callback and parameters before it is added, and onCreate
                // sends the request once it is created; commitAllowingStateLoss lets the add go
                // through even after the state has been saved.
                fm.beginTransaction().add(permissionsFragment, HOLDER_TAG).commitAllowingStateLoss();
            } else {
                permissionsFragment.callback = (PermResult) searchTarget;
                permissionsFragment.param = param;
                // An already attached holder does not run onCreate again, so the request is sent
                // here.
                permissionsFragment.request(param);
            }
        }
    }

    public PermFragment() {
        // Retaining the instance keeps callback, param and hasCalled across configuration changes,
        // and onCreate then runs only on first creation, so a request is not sent again after
        // rotation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After a configuration change the retained holder is attached to the new activity or
        // fragment, which takes the result in place of the destroyed one.
        callback = (PermResult) (getParentFragment() != null ? getParentFragment() : getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param is null when the system recreates the fragment without going through
        // checkInternal, and no request is made then.
        if (param != null) {
            request(param);
        }
    }

    private void request(PermParam param) {
        hasCalled = false;
        // All permissions, necessary or optional, are requested together under param.code, and
        // EasyPermissions shows the rationale when it decides one is needed.
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, param.code, param.getPermission())
                        .setRationale(param.rationale)
                        .setPositiveButtonText("好的")
                        .setNegativeButtonText("取消")
                        .build());
    }

    /**
     * just for check permission by AppSettingsDialog
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings screen opened by handlePermission is handled; the
        // necessary permissions are checked again and, if still missing, the rationale is shown as
        // a toast when there is one.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(getContext(), param.getNecessaryPermission())) {
                callback.onPermissionNext(param.code);
            } else if (!TextUtils.isEmpty(param.rationale)) {
                ToastUtils.shortToast(param.rationale);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result into granted and denied lists and calls the matching
        // callbacks on this fragment; a mixed result runs both.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, PermFragment.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (!hasCalled) { // handle the result only once per request
            handlePermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (!hasCalled) {
            handlePermission();
        }
    }

    private void handlePermission() {
        hasCalled = true;
        // Only necessary permissions count: e.g. with camera necessary and location optional,
        // granting camera and denying location still calls onPermissionNext.
        if (EasyPermissions.hasPermissions(getContext(), param.getNecessaryPermission())) {
            callback.onPermissionNext(param.code);
        } else {
            // Collects the necessary permissions still missing, so only those are tested for a
            // permanent denial.
            List<String> necessaryBan = new ArrayList<>();
            for (String per : param.getNecessaryPermission()) {
                if (!EasyPermissions.hasPermissions(getContext(), per)) {
                    necessaryBan.add(per);
                }
            }

            if (necessaryBan.isEmpty()) {
                return;
            }

            // When any of them was denied with no further asking allowed, the settings dialog is
            // shown and its result comes back to onActivityResult; otherwise the caller gets no
            // callback for this request.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, necessaryBan)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限禁止")
                        .setRationale(
                                TextUtils.isEmpty(param.rationale)
                                        ? null
                                        : param.rationale + "\n请前往 权限管理页面 手动授权。")
                        .setPositiveButton("好的")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }
}
