package com.chinamobile.rcs.share.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.chinamobile.rcs.share.parameter.StatusCode;
import com.chinamobile.rcs.share.util.IShareActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Sharing out through the messaging client checks its version and signature first. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final List<Integer> errors = new ArrayList<>();
    private int completed;
    private int cancelled;

    private final IShareActionListener listener = new IShareActionListener() {
        @Override
        public void onComplete() {
            completed++;
        }

        @Override
        public void onError(int code) {
            errors.add(code);
        }

        @Override
        public void onCancel() {
            cancelled++;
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

    /** The client's answer after it forwarded the share (ShareResultUtils) reaches the sharer's receiver. */
    @Test
    public void theClientsResultReachesTheSharer() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new ShareResultReceiver(listener), new IntentFilter(ShareResultReceiver.ACTION_RECEIVE));

        ShareResultUtils.sendShareResult(app, StatusCode.SHARE_SUCCESS);
        ShareResultUtils.sendShareResult(app, StatusCode.SHARE_CANCEL);
        ShareResultUtils.sendShareResult(app, StatusCode.VERSION_CODE_ERROR);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, completed);
        assertEquals(1, cancelled);
        assertEquals(List.of(StatusCode.SHARE_SUBMIT), errors);
    }
}
