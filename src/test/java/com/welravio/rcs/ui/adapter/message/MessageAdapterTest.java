package com.welravio.rcs.ui.adapter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.ui.fragment.callback.CheckStatusCallback;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.util.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Forwarding several messages: in the conversation's choosing mode a tap on a row checks it and tells the
 * screen; the chosen messages go on in the conversation's (date) order, whatever order they were tapped in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    @Test
    public void tappedRowsAreChosenInDateOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        final boolean[] loaded = {false};
        MessageAdapter adapter = new MessageAdapter(app, new ConvListCallback() {
            @Override
            public void onLoadFinished(Cursor cursor) {
            }

            @Override
            public void onDataLoadFinish() {
                loaded[0] = true;
            }

            @Override
            public void notifyDatasetChanged() {
            }
        }, list);
        final int[] checked = {0};
        adapter.setCallback(new CheckStatusCallback() {
            @Override
            public void setHeaderEnable(boolean isEnable) {
            }

            @Override
            public void setForwardModel(boolean isChooseForwardModel) {
            }

            @Override
            public void setOnCheckStatusChanged(boolean isChecked) {
                checked[0] += isChecked ? 1 : -1;
            }

            @Override
            public void setChooseModel(boolean isChooseModel) {
            }

            @Override
            public void doPortraitLongClick(String address, String name) {
            }
        });
        // the store's rows come newest first
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "box_type", "type", "body", "date", "address"});
        rows.addRow(new Object[]{3, 1, Type.TYPE_MSG_TEXT_SEND, "third", 3000L, "13800000001"});
        rows.addRow(new Object[]{2, 1, Type.TYPE_MSG_TEXT_RECV, "second", 2000L, "13800000001"});
        rows.addRow(new Object[]{1, 1, Type.TYPE_MSG_TEXT_SEND, "first", 1000L, "13800000001"});
        adapter.changeCursor(rows);
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, adapter.getCount());
        assertEquals("first", adapter.getItem(0).getBody());

        adapter.setChooseForwardModel(true);
        adapter.getView(2, null, list).findViewById(R.id.message_item_container).performClick();
        adapter.getView(0, null, list).findViewById(R.id.message_item_container).performClick();
        assertEquals(2, checked[0]);

        ArrayList<Message> chosen = adapter.getChooseMessageList();
        assertEquals(2, chosen.size());
        assertEquals("first", chosen.get(0).getBody());
        assertEquals("third", chosen.get(1).getBody());
        assertTrue((Boolean) adapter.getForwardWords()[0]);

        // a second tap unchecks; leaving the mode forgets the choice
        adapter.getView(0, null, list).findViewById(R.id.message_item_container).performClick();
        assertEquals(1, checked[0]);
        adapter.setChooseForwardModel(false);
        assertEquals(0, adapter.getChooseSize());
    }
}
