package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide pages through the client's five features, each a header over its pictures. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theGuideShowsFivePagesAndBackLeavesIt() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager_splashActivity);
        assertEquals(5, pager.getAdapter().getCount());
        ListView first = (ListView) (pager.getChildCount() > 0 ? pager.getChildAt(0)
                : pager.getAdapter().instantiateItem(pager, 0));
        assertEquals(1, first.getHeaderViewsCount());
        assertEquals(1 + 3, first.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.titlebar_splash).getVisibility());

        guide.findViewById(R.id.imageview_left).performClick();
        assertTrue(guide.isFinishing());
    }
}
