package edu.ralriria.android.permission;

/**
 * It will be called when all necessary permissions are granted;
 * if {@link PermParam#getNecessaryPermission()} is empty, it is always called.
 */
public interface PermResult {

    /**
     * Receives the code passed to PermissionChecker.create.
     */
    void onPermissionNext(int requestCode);
}
