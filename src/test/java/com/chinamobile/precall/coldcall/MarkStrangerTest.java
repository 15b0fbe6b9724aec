package com.chinamobile.precall.coldcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.chinamobile.precall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 11: mark a stranger's number on the mark screen, with the blacklist choice sent back. */
@RunWith(RobolectricTestRunner.class)
public class MarkStrangerTest {

    private final List<Boolean> choices = new ArrayList<>();

    private MarkSpecialActivity openMarkScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // no network: the mark upload reports its failure without leaving the machine
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ColdCallMarkManager.getInstance().show(app, "13800000000", "Unknown caller", choices::add);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MarkSpecialActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MarkSpecialActivity.class, started).setup().get();
    }

    @Test
    public void markingSendsTheBlacklistChoiceAndKeepsTheScreenWhenTheUploadFails() {
        MarkSpecialActivity activity = openMarkScreen();
        GridView grid = activity.findViewById(R.id.precall_mark_contents_layout);
        assertEquals(6, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        activity.findViewById(R.id.precall_mark_add_blacklist_layout).performClick();
        activity.findViewById(R.id.precall_mark_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), choices);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void markingWithoutAChoiceAsksForOne() {
        MarkSpecialActivity activity = openMarkScreen();
        activity.findViewById(R.id.precall_mark_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择标记类型", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false), choices);
    }

    @Test
    public void theCustomEntryOpensTheFreeTextScreen() {
        MarkSpecialActivity activity = openMarkScreen();
        GridView grid = activity.findViewById(R.id.precall_mark_contents_layout);
        grid.performItemClick(null, 5, 5);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MarkCustomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra(ColdCallConstant.ITEM_PHONE_NUM));
        assertTrue(activity.isFinishing());
        Activity custom = Robolectric.buildActivity(MarkCustomActivity.class, next).setup().get();
        assertEquals("13800000000", ((android.widget.TextView) custom.findViewById(R.id.precall_mark_custom_title)).getText().toString());
    }
}
