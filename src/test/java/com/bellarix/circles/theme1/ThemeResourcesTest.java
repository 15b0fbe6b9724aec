package com.bellarix.circles.theme1;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource pipeline: theme1's first-commit R ids resolve to the resources that aapt packs. */
@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    @Test
    public void pinnedIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("titlebar_bg", context.getResources().getResourceEntryName(R.color.titlebar_bg));
        assertEquals("ic_launcher", context.getResources().getResourceEntryName(R.drawable.ic_launcher));
        assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
    }
}
