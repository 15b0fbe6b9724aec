package com.galratec.module_message.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.galratec.module_message.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation list of the Home message tab, read from the message store (ConversationsProvider). */
@RunWith(RobolectricTestRunner.class)
public class ConvListFragmentTest {

    @Test
    public void listsConversationsNewestFirstWithUnreadCount() {
        Context app = RuntimeEnvironment.getApplication();
        // received texts, stored as the messaging service stores them; each brings its chat up to date
        long now = System.currentTimeMillis() + 60_000;
        store(app, "13811110001", "Alice", "old", now + 1000L, true);
        store(app, "13811110002", "", "first", now + 2500L, false);
        store(app, "13811110002", "", "newest", now + 3000L, false);
        store(app, "13811110003", "Carol", "middle", now + 2000L, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the message tab's fragment, as HomeActivity asks the module for it
        ConvListFragment fragment = (ConvListFragment) MessageProxy.instance.getUiInterface().getFragment(0, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_conv_list);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        View first = list.getLayoutManager().findViewByPosition(0);
        // no name: the address stands in its place
        assertEquals("13811110002", ((TextView) first.findViewById(R.id.tv_conv_name)).getText().toString());
        assertEquals("newest", ((TextView) first.findViewById(R.id.tv_conv_content)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_conv_unread)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_conv_unread).getVisibility());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Carol", ((TextView) second.findViewById(R.id.tv_conv_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_conv_unread).getVisibility());
        View third = list.getLayoutManager().findViewByPosition(2);
        assertEquals("Alice", ((TextView) third.findViewById(R.id.tv_conv_name)).getText().toString());
    }

    public static void store(Context context, String address, String person, String body, long date, boolean read) {
        Message m = new Message();
        m.setAddress(address);
        m.setPerson(person);
        m.setBody(body);
        m.setDate(date);
        m.setBoxType(1);
        m.setType(1); // a received text
        m.setRead(read);
        MessageUtils.insertMessage(context, m);
    }
}
