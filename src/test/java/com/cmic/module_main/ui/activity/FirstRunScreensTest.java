package com.cmic.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.cmic.module_main.ui.dialog.AppProtocolDialog;
import com.cmic.module_main.utils.AgreementUtil;
import com.galratec.module_main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guide asks to accept the agreement, the permission list asks for the permissions and reports
 * back; the agreement page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {

    @Test
    public void permissionListAsksThenReturnsOk() {
        ActivityController<PermissionListActivity> controller = Robolectric.buildActivity(PermissionListActivity.class).setup();
        PermissionListActivity activity = controller.get();
        activity.findViewById(R.id.btn_permission_next).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        int[] results = new int[request.requestedPermissions.length];
        results[0] = android.content.pm.PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideAsksToAcceptTheAgreementBeforeThePermissions() {
        SplashActivity refusing = Robolectric.buildActivity(SplashActivity.class).setup().get();
        refusing.findViewById(R.id.splash_btn_thrid).performClick();
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof AppProtocolDialog);
        protocol.findViewById(R.id.tv_negative_btn).performClick();
        assertTrue(refusing.isFinishing());
        assertFalse(AgreementUtil.hasAgreed(refusing));

        SplashActivity accepting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        accepting.findViewById(R.id.splash_btn_thrid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_btn).performClick();
        assertTrue(AgreementUtil.hasAgreed(accepting));
        assertEquals(PermissionListActivity.class.getName(),
                shadowOf(accepting).getNextStartedActivity().getComponent().getClassName());

        // agreed once: the guide goes straight on
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.findViewById(R.id.splash_btn_thrid).performClick();
        assertEquals(PermissionListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromThePermissionsWithoutOkTheGuideGoesOnAgain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity guide = controller.get();
        AgreementUtil.setHasAgreed(guide);
        View next = guide.findViewById(R.id.splash_btn_thrid);
        next.performClick();
        assertFalse(next.isEnabled());

        // the user leaves the permission list by back: no OK comes, the guide shows again
        controller.pause().stop().restart().start().resume();
        assertTrue(next.isEnabled());
    }

    @Test
    public void agreementShowsTheServiceAgreement() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://portal.example/feixin/userAgreement/familiarStyle/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
