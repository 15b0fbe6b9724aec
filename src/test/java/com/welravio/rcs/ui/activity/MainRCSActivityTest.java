package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.viewpager.EdgeEffectViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The older client's main screen shows its four tabs and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class MainRCSActivityTest {

    @Test
    public void theMainScreenShowsItsTabsAndSwitchesBetweenThem() {
        MainRCSActivity main = Robolectric.buildActivity(MainRCSActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_main);
        assertEquals(4, tabs.getChildCount());
        assertEquals("Messages", tabText(tabs, 0));
        assertEquals("Me", tabText(tabs, 3));
        assertEquals(0, MainRCSActivity.mPager.getCurrentItem());
        // the call records tab stops the pager's swipes through it
        assertTrue(MainRCSActivity.mPager instanceof EdgeEffectViewPager);
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).isSelected());
        // the contacts tab's enterprise page is built on its list
        assertTrue(main.findViewById(R.id.lv_data_enterprise_fragment) instanceof ListView);

        tabs.getChildAt(2).performClick();
        assertEquals(2, MainRCSActivity.mPager.getCurrentItem());
        assertTrue(((ViewGroup) tabs.getChildAt(2)).getChildAt(1).isSelected());
        assertFalse(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).isSelected());
    }

    @Test
    public void aShortcutOpensTheTabItNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainRCSActivity.class)
                .putExtra(MainRCSActivity.PAGE_SELECTED, 1);
        Robolectric.buildActivity(MainRCSActivity.class, intent).setup();
        assertEquals(1, MainRCSActivity.mPager.getCurrentItem());
    }

    @Test
    public void theSplashBannerGoesToTheMainScreenWhenSkipped() {
        SplashBannerActivity banner = Robolectric.buildActivity(SplashBannerActivity.class).setup().get();
        banner.findViewById(R.id.tv_splash_banner).performClick();
        Intent next = shadowOf(banner).getNextStartedActivity();
        assertEquals(MainRCSActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(banner.isFinishing());
    }

    private static String tabText(ViewGroup tabs, int index) {
        return ((TextView) ((ViewGroup) tabs.getChildAt(index)).getChildAt(1)).getText().toString();
    }
}
