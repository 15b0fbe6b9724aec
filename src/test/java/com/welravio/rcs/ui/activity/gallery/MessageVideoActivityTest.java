package com.welravio.rcs.ui.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.welravio.rcs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The older video screen keeps its stored video as a favourite in the running store's Favorite table. */
@RunWith(RobolectricTestRunner.class)
public class MessageVideoActivityTest {

    private static final String PEER = "+8613800000071";

    /**
     * Kept in a field so tearDown can destroy the screen even when an assertion fails.
     */
    private ActivityController<MessageVideoActivity> controller;

    /** the destroyed screen leaves the observer registry */
    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order, so the screen is unregistered the
            // way a real close would do it.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aStoredVideoKeptAsFavouriteLandsInTheFavoriteTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "fav.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        Message msg = new Message();
        msg.setAddress(PEER);
        msg.setType(50);
        msg.setBoxType(1);
        msg.setMsgId("video-fav-1");
        msg.setDate(1700000000000L);
        msg.setExtFilePath(video.getPath());
        // Both sizes match the four bytes written above.
        msg.setExtFileSize(4);
        msg.setExtDownSize(4);
        Uri row = app.getContentResolver().insert(Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(msg));

        Intent intent = new Intent(app, MessageVideoActivity.class)
                .putExtra(MessageVideoActivity.KEY_TYPE, MessageVideoActivity.TYPE_NORMAL)
                .putExtra(MessageVideoActivity.KEY_ADDRESS, PEER)
                .putExtra(MessageVideoActivity.KEY_NAME, "Bob")
                .putExtra(MessageVideoActivity.KEY_MESSAGE_ID, (int) ContentUris.parseId(row));
        controller = Robolectric.buildActivity(MessageVideoActivity.class, intent).setup();
        MessageVideoActivity screen = controller.get();
        screen.findViewById(R.id.imagebutton_message_gallery_actionbar_setting).performClick();
        // The store-up item is in the popup window the settings button opens, not in the
        // activity's own views.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.textview_message_gallery_setting_store_up).performClick();
        // Runs the work queued on the main looper, so the favourite is saved before the table is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();

        Cursor fav = app.getContentResolver().query(Conversations.Favorite.CONTENT_URI,
                new String[]{"ext_file_path", "person", "type"}, "address=? AND msg_id=?",
                new String[]{PEER, "video-fav-1"}, null);
        assertTrue(fav.moveToFirst());
        assertEquals(video.getPath(), fav.getString(0));
        // The person column takes the KEY_NAME extra.
        assertEquals("Bob", fav.getString(1));
        assertEquals(50, fav.getInt(2));
        fav.close();
        Cursor source = app.getContentResolver().query(row, new String[]{"locked"}, null, null, null);
        assertTrue(source.moveToFirst());
        // Keeping the message as a favourite also sets locked to 1 on the source row.
        assertEquals(1, source.getInt(0));
        source.close();
    }
}
