package com.welravio.rcs.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A file of the phone is chosen, folder by folder, and handed back to whoever opened
 * the file chooser (the conversation sends it).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileSendActivityTest {

    @Test
    public void aChosenLocalFileGoesBackToTheCaller() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        assertTrue(docs.mkdirs() || docs.isDirectory());
        File report = new File(docs, "report.txt");
        assertTrue(report.createNewFile() || report.isFile());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseFileSendActivity.class)
                .putExtra("PHONE_NUMBER", "13800000000").putExtra("sendfile", "sendfile");
        ChooseFileSendActivity chooser = Robolectric.buildActivity(ChooseFileSendActivity.class, open).setup().get();
        chooser.findViewById(R.id.tv_mobile_local).performClick();
        Intent local = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLocalFileActivity.class.getName(), local.getComponent().getClassName());
        assertEquals("13800000000", local.getStringExtra("PHONE_NUMBER"));

        ChooseLocalFileActivity files = Robolectric.buildActivity(ChooseLocalFileActivity.class, local).setup().get();
        ListView list = (ListView) files.findViewById(R.id.listview_local_files);
        TextView send = (TextView) files.mCustomView.findViewById(R.id.imagebutton_choose_file_cancel);
        assertFalse(send.isEnabled());
        shadowOf(list).performItemClick(position(list, "Documents"));
        shadowOf(list).performItemClick(position(list, "report.txt"));
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        Intent picked = shadowOf(files).getResultIntent();
        assertEquals(Uri.fromFile(report), picked.getData());

        shadowOf(chooser).receiveResult(local, Activity.RESULT_OK, picked);
        assertTrue(chooser.isFinishing());
        assertEquals(Uri.fromFile(report), shadowOf(chooser).getResultIntent().getData());
    }

    @Test
    public void backGoesUpAFolderBeforeLeaving() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        assertTrue(music.mkdirs() || music.isDirectory());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseLocalFileActivity.class);
        ChooseLocalFileActivity files = Robolectric.buildActivity(ChooseLocalFileActivity.class, open).setup().get();
        ListView list = (ListView) files.findViewById(R.id.listview_local_files);
        TextView title = (TextView) files.mCustomView.findViewById(R.id.textview_action_bar_title);
        shadowOf(list).performItemClick(position(list, "Music"));
        assertEquals("Music", title.getText().toString());

        files.mCustomView.findViewById(R.id.btn_back).performClick();
        assertFalse(files.isFinishing());
        assertEquals(files.getString(R.string.choose_local_file_title), title.getText().toString());
        files.mCustomView.findViewById(R.id.btn_back).performClick();
        assertTrue(files.isFinishing());
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.welravio.rcs.ui.adapter.message.ChooseFileListAdapter.ListItem)
                    list.getAdapter().getItem(i)).getTitle())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
