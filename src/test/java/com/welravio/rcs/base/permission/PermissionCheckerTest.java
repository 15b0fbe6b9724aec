package com.welravio.rcs.base.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.welravio.base.PermissionActivity;
import com.welravio.rcs.ui.activity.SmsLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The older client's screens ask for a permission through their base: never asked (2) asks the system; asked and refused without
 * the system asking again (4) is refused for good; a grant tells the screen "granted by the user", a permission
 * held already "granted".
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void aScreenAsksOnceAndHearsHowThePermissionCame() {
        SmsLoginActivity screen = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        PermissionCallback2 callback = new PermissionCallback2() {
            @Override
            public void onPermissionGranted() {
                heard.add("held");
            }

            @Override
            public void onPermissionGrantedByUser() {
                heard.add("granted");
            }
        };
        String camera = Manifest.permission.CAMERA;

        assertEquals(2, PermissionChecker.checkStatus(screen, camera));
        screen.checkPermissionStatus(camera, "camera", 0, callback);
        assertEquals(camera, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(4, PermissionChecker.checkStatus(screen, camera));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        screen.onRequestPermissionsResult(PermissionActivity.PERMISSION_REQUEST_CODE, new String[] {camera},
                new int[] {PackageManager.PERMISSION_GRANTED});
        screen.checkPermissionStatus(camera, "camera", 0, callback);

        assertEquals(List.of("granted", "held"), heard);
        assertEquals(1, PermissionChecker.checkStatus(screen, camera));
    }
}
