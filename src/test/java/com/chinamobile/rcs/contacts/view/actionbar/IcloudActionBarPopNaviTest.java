package com.chinamobile.rcs.contacts.view.actionbar;

import static org.junit.Assert.assertNotNull;

import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The action bar's pop-up menu shows an extra layout below its items.
 */
@RunWith(RobolectricTestRunner.class)
public class IcloudActionBarPopNaviTest {

    @Test
    public void anExtraLayoutIsShownInThePopup() {
        IcloudActionBarPopNavi popup = new IcloudActionBarPopNavi(RuntimeEnvironment.getApplication());

        popup.setPopExtraLayout(R.layout.asp_iab_pop_navi_item);

        assertNotNull(popup.getContentView().findViewById(R.id.pop_navi_text));
    }
}
