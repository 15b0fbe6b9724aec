package com.chinamobile.precall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.chinamobile.precall.adapter.HandUpCardAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: choose the hang-up (caller-show) card among the templates the server lists. */
@RunWith(RobolectricTestRunner.class)
public class HandUpCardSettingTest {

    @Test
    public void listsTheTemplatesAndKeepsTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        // no network: the list and save requests end without leaving the machine
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HandUpCardSettingAc screen = Robolectric.buildActivity(HandUpCardSettingAc.class).setup().get();

        screen.onCallBackListener.onSuccess("{\"data\":[{\"cardId\":7,\"cardUrl\":\"a.png\",\"selected\":\"Y\"},"
                + "{\"cardId\":9,\"cardUrl\":\"b.png\",\"selected\":\"N\"}]}");
        ListView list = screen.findViewById(R.id.handupcard_list);
        HandUpCardAdapter adapter = (HandUpCardAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());

        View second = adapter.getView(1, null, list);
        second.findViewById(R.id.cardbg_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(9, adapter.getSelectedCardId());
        View first = adapter.getView(0, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.select_img_gou).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, list).findViewById(R.id.select_img_gou).getVisibility());
    }
}
