package com.welravio.rcs.ui.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.cmic.module_main.ui.activity.StartAppTest;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.adapter.message.SearchListAdapter;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.widget.view.numpad.Numpad;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * A number dialled on the calls tab is written to from its "send message" button: the editor opens on
 * it, and the text typed in goes to the running messaging service, which stores it as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageEditorFramentTest {

    /** as the store keeps a number: with its country code */
    private static final String PEER = "+8613800000009";

    private ActivityController<MainRCSActivity> main;
    private ActivityController<ShowDetailActivity> editor;

    @After
    public void closeAndLogOut() {
        // the screens' own closing clears what they told the notifications (the chat open now)
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        UILoginLogic.updateLoginState(0, 0);
    }

    @Test
    public void aTextWrittenToADialledNumberIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        // the sign-in and the bound service that MessageSenderTest leaves for the later tests of this JVM
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();
        // the service told the older client that the login succeeded
        UILoginLogic.getInstence().loginStateChange(2, 0, "13800000001");

        main = Robolectric.buildActivity(MainRCSActivity.class,
                new Intent(app, MainRCSActivity.class).putExtra(MainRCSActivity.PAGE_SELECTED, 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((Numpad) main.get().findViewById(R.id.numpad)).setNumber("13800000009");
        main.get().findViewById(R.id.layoutSendSms).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MessageEditorFrament.class.getName(), open.getStringExtra("fragmentName"));

        editor = Robolectric.buildActivity(ShowDetailActivity.class, open).setup();
        ShowDetailActivity screen = editor.get();
        EditText content = screen.findViewById(R.id.et_content_edtior);
        content.setText("hi Bob");
        screen.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("", content.getText().toString());

        int type = -1;
        for (int i = 0; i < 200 && type < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Cursor c = app.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"type"},
                    "address=? AND body=?", new String[]{PEER, "hi Bob"}, null);
            assertNotNull(c);
            if (c.moveToFirst()) {
                type = c.getInt(0);
            }
            c.close();
        }
        // the service stored it as a sent text of this chat
        assertEquals(2, type);
    }

    /** the recipient search lists a contact that the phone keeps with a number and no name */
    @Test
    public void aFoundContactWithoutANameShowsItsNumber() {
        Application app = RuntimeEnvironment.getApplication();
        SimpleContact contact = new SimpleContact();
        contact.setName(null);
        contact.setNumber("13800000009");
        ContactList found = new ContactList();
        found.add(contact);
        SearchListAdapter adapter = new SearchListAdapter(app, found);
        adapter.setSearchContent("138");

        View row = adapter.getView(0, null, new ListView(app));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_search_name)).getText().toString());
        assertEquals("13800000009", ((TextView) row.findViewById(R.id.tv_search_phone)).getText().toString());
    }

    @Test
    public void aPicturePickedForTheChatIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        File picture = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = Robolectric.buildActivity(ShowDetailActivity.class, new Intent(app, ShowDetailActivity.class)
                .putExtra("fragmentName", MessageEditorFrament.class.getName())
                .putExtra("address", "13800000009")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // the picture the user picked waits in the preview list until send
            MessageEditorFrament.mPreveiwList.add(new MediaItem(picture.getAbsolutePath(), 0));
            editor.get().findViewById(R.id.btn_send_msg).performClick();
            // its thumbnail is made off the main thread, then it is sent and the preview list empties
            Wait.until(() -> MessageEditorFrament.mPreveiwList.isEmpty());
        } finally {
            MessageEditorFrament.mPreveiwList.clear();
        }
    }

    /** the pictures picked on the picker reach the chat only from a sender that holds the app's permission */
    @Test
    public void aPictureChangeFromASenderWithoutTheAppsPermissionIsNotTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        editor = Robolectric.buildActivity(ShowDetailActivity.class, new Intent(app, ShowDetailActivity.class)
                .putExtra("fragmentName", MessageEditorFrament.class.getName())
                .putExtra("address", "13800000009")).setup();
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(new File(app.getCacheDir(), "beach.png").getAbsolutePath(), 0));
        Intent change = new Intent(BaseConversationFragment.CONVERSATION_PICTURE_CHANGE)
                .putExtra(ShowDetailActivity.SECTED_PICTURE_LIST, picked);
        try {
            // the app's own picker holds the permission
            app.sendBroadcast(change);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, MessageEditorFrament.mPreveiwList.size());
            MessageEditorFrament.mPreveiwList.clear();
            StartAppTest.anotherApp(app).sendBroadcast(change);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(MessageEditorFrament.mPreveiwList.isEmpty());
        } finally {
            MessageEditorFrament.mPreveiwList.clear();
        }
    }
}
