package com.chinamobile.rcs.share.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.chinamobile.rcs.share.parameter.StatusCode;
import com.chinamobile.rcs.share.util.IShareActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 15: sharing out through the messaging client checks its version and signature first. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final List<Integer> errors = new ArrayList<>();

    private final IShareActionListener listener = new IShareActionListener() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onError(int code) {
            errors.add(code);
        }

        @Override
        public void onCancel() {
        }
    };

    @Test
    public void anOldClientIsRefusedAndAForeignSignatureToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo client = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.welravio.rcs");
        client.versionName = "6.1.2";
        client.versionCode = 2018061600;
        ShareManager.getInstance(activity).shareText("hello", listener);

        client.versionName = "7.0.0";
        client.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        ShareManager.getInstance(activity).shareText("hello", listener);

        assertEquals(List.of(StatusCode.VERSION_CODE_ERROR, StatusCode.SIGNATURE_ERROR), errors);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
