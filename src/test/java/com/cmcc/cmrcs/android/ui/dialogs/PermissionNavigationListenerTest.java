package com.cmcc.cmrcs.android.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmic.module_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The permission guide's floating hint is put on screen and taken off again. */
@RunWith(RobolectricTestRunner.class)
public class PermissionNavigationListenerTest {

    @Test
    public void hintWindowIsShownThenClosed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        PermissionNavigationListener listener = PermissionNavigationListener.getInstance();

        listener.showPermissionDialog(app, "点击【权限】打开和飞信所有权限");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hints(windows.getViews(), "点击【权限】打开和飞信所有权限"));

        listener.closePermissionDialog();
        assertEquals(0, hints(windows.getViews(), "点击【权限】打开和飞信所有权限"));
    }

    private static int hints(List<View> views, String text) {
        int n = 0;
        for (View view : views) {
            TextView hint = view.findViewById(R.id.float_id);
            if (hint != null && text.contentEquals(hint.getText())) {
                n++;
            }
        }
        return n;
    }
}
