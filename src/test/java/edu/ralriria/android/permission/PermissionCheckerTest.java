/*
 * Checks PermissionChecker against a FragmentActivity host that implements PermResult and records
 * each request code it is told to go on with. Before each test, request code 7 asks for the camera
 * as necessary and the microphone as optional. The tests then answer the platform's request
 * directly and grant permissions through the shadow application. They check that onPermissionNext
 * gets 7 exactly once when the camera ends up granted, whether answered directly, after a
 * recreate, or on return from settings.
 */
package edu.ralriria.android.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    public static class Host extends FragmentActivity implements PermResult {
        /**
         * Codes are kept in arrival order, so a repeated call would show up as a second 7.
         */
        final List<Integer> next = new ArrayList<>();

        @Override
        public void onPermissionNext(int requestCode) {
            next.add(requestCode);
        }
    }

    private ActivityController<Host> controller;
    private Host host;
    private ShadowActivity.PermissionsRequest request;

    @Before
    public void askForCameraAndOptionalMicrophone() {
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        PermissionChecker.create(7)
                .with(Manifest.permission.CAMERA, true)
                .with(Manifest.permission.RECORD_AUDIO, false)
                .check(host);
        // Idling runs any posted work, so the request has reached the shadow before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                request.requestedPermissions);
        // Nothing goes on before the request is answered.
        assertTrue(host.next.isEmpty());
    }

    private void answer(int camera, int microphone) {
        // The results follow the request's own order: camera first, then microphone.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{camera, microphone});
    }

    @Test
    public void grantedNecessaryPermissionGoesOnOnceEvenWithTheOptionalOneDenied() {
        // The camera is granted in the shadow application as well as in the answer.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(Collections.singletonList(7), host.next);
    }

    @Test
    public void answerAfterARotationGoesToTheRecreatedScreen() {
        Host before = host;
        // recreate destroys the first host and builds a new one; only the new host may receive the
        // go-on.
        host = controller.recreate().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList(7), host.next);
        assertTrue(before.next.isEmpty());
    }

    @Test
    public void deniedNecessaryPermissionSendsToSettingsAndGoesOnWhenGrantedThere() {
        // With the camera denied, nothing goes on and a dialog leading to settings is shown
        // instead.
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertTrue(host.next.isEmpty());

        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // The positive button starts the settings screen for a result.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toSettings = shadowOf(host).getNextStartedActivityForResult();
        // The camera is granted while away. The return then comes with RESULT_CANCELED, and the
        // checker still goes on once.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(host).receiveResult(toSettings.intent, FragmentActivity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(7), host.next);
    }
}
