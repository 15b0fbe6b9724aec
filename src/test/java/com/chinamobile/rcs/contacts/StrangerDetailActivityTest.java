package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A stranger's detail screen opened without a number shows it as unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class StrangerDetailActivityTest {

    @Test
    public void aScreenOpenedWithoutANumberShowsAnUnknownNumber() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StrangerDetailActivity.class);
        StrangerDetailActivity screen = Robolectric.buildActivity(StrangerDetailActivity.class, open).setup().get();

        assertEquals("未知号码", ((TextView) screen.findViewById(R.id.contact_detail_center_name)).getText().toString());
    }
}
