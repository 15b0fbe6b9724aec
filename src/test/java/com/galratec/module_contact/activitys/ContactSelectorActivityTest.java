package com.galratec.module_contact.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.ContactClickViewAdapter;
import com.galratec.module_contact.adapter.ContactSelectorMultiGroupAdapter;
import com.galratec.module_contact.adapter.MsgForwardContactsAdapter;
import com.galratec.module_contact.bean.AdapterData;
import com.galratec.module_contact.bean.ContactClickBean;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Select a contact in the contact picker, here to start a chat with (source 0, one contact). */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectorActivityTest {

    @Test
    public void thePickedContactsChatOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.add(app.getContentResolver(), "Alice", "13800000001");
        PhoneContactsProvider.add(app.getContentResolver(), "Bob", "13800000002");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(from, 0, 1);
        ContactSelectorActivity picker = Robolectric.buildActivity(ContactSelectorActivity.class, intent).setup().get();

        RecyclerView list = picker.findViewById(R.id.recycleview);
        View bob = null;
        for (int i = 0; i < 200 && bob == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            list = picker.findViewById(R.id.recycleview);
            if (list != null && list.getAdapter() != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                bob = rowShowing(list, "Bob");
            }
        }
        // the enterprise entry first, then the phone's contacts
        assertEquals(3, list.getAdapter().getItemCount());
        bob.performClick();

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.galratec.module_message.ui.activity.MessageDetailActivity", chat.getComponent().getClassName());
        assertEquals("13800000002", chat.getExtras().getString("address"));
        assertEquals("Bob", chat.getExtras().getString("person"));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    /** Forwarding a message (source 2): a recent chat of box type 513 takes it, as the other one-to-one chats do. */
    @Test
    public void aRecentChatOfBoxType513TakesTheForward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the message store is the signed-in account's
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        ContentValues chat = BeanUtils.fillContentValuesForInsert(new Conversation());
        chat.put("address", "13800000003");
        chat.put("person", "Carol");
        chat.put("body", "see you");
        chat.put("date", System.currentTimeMillis());
        chat.put("box_type", 513);
        assertNotNull(app.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, chat));

        Intent intent = new Intent(app, ContactSelectorActivity.class)
                .putExtra("SOURCE", 2).putExtra("is_multi_forward", true);
        ContactSelectorActivity picker = Robolectric.buildActivity(ContactSelectorActivity.class, intent).setup().get();
        View carol = null;
        for (int i = 0; i < 200 && carol == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            RecyclerView list = picker.findViewById(R.id.recycleview);
            if (list != null && list.getAdapter() != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                carol = rowShowing(list, "Carol");
            }
        }
        assertNotNull(carol);
        carol.performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_positive_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("13800000003", shadowOf(picker).getResultIntent().getStringExtra("number"));
        assertTrue(picker.isFinishing());
        awaitQuiet();
    }

    /** Sharing a contact's card (source 23): a group chat of the recent list is offered as a recipient. */
    @Test
    public void aRecentGroupChatIsOfferedForTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the message store is the signed-in account's
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        ContentValues chat = BeanUtils.fillContentValuesForInsert(new Conversation());
        chat.put("address", "sip:125200019900001@groupchat.example");
        chat.put("body", "see you");
        chat.put("date", System.currentTimeMillis());
        chat.put("box_type", 8);
        assertNotNull(app.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, chat));

        Intent intent = new Intent(app, ContactSelectorActivity.class).putExtra("SOURCE", 23);
        ContactSelectorActivity picker = Robolectric.buildActivity(ContactSelectorActivity.class, intent).setup().get();
        // a group without a stored name is listed under the plain label
        String label = app.getString(R.string.recent_selector_group_chat);
        View group = null;
        for (int i = 0; i < 200 && group == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            RecyclerView list = picker.findViewById(R.id.recycleview);
            if (list != null && list.getAdapter() != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                group = rowShowing(list, label);
            }
        }
        assertNotNull(group);
        awaitQuiet();
    }

    /** A video shared from another app (its path in system_file_paths) goes to the picked chat as a video, not as a file. */
    @Test
    public void aSharedVideoGoesToThePickedChatAsAVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        LoginFlowTest.startService(app);
        IPCUtils.getInstance().bindAidlService();
        ContentValues chat = BeanUtils.fillContentValuesForInsert(new Conversation());
        chat.put("address", "13800000004");
        chat.put("person", "Dave");
        chat.put("date", System.currentTimeMillis());
        chat.put("box_type", 1);
        assertNotNull(app.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, chat));
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File clip = new File(movies, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        // what the device's decoder reads of it: a 16x16 clip of two seconds, whose middle frame makes the thumbnail
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "16");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "16");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));

        Intent intent = new Intent(app, ContactSelectorActivity.class).putExtra("SOURCE", 2)
                .putExtra("MESSAGE_TYPE", 66).putExtra("MESSAGE_SYSTEM", 66)
                .putStringArrayListExtra("system_file_paths", new ArrayList<>(Collections.singletonList(clip.getPath())));
        ContactSelectorActivity picker = Robolectric.buildActivity(ContactSelectorActivity.class, intent).setup().get();
        View dave = null;
        for (int i = 0; i < 200 && dave == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            RecyclerView list = picker.findViewById(R.id.recycleview);
            if (list != null && list.getAdapter() != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                dave = rowShowing(list, "Dave");
            }
        }
        assertNotNull(dave);
        dave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_btn).performClick();

        int type = -1;
        for (int i = 0; i < 400 && type == -1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            try (Cursor c = app.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"type"},
                    "ext_file_name=?", new String[]{"clip.mp4"}, null)) {
                type = c != null && c.moveToFirst() ? c.getInt(0) : -1;
            }
        }
        // 50: a video sent (a file would be 66)
        assertEquals(50, type);
        awaitQuiet();
    }

    /**
     * The rows load their photos on other threads; waiting until nothing more reaches the main thread for half a
     * second keeps those posts in this test instead of the next one's start.
     */
    private static void awaitQuiet() throws InterruptedException {
        for (int i = 0, quiet = 0; i < 400 && quiet < 20; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The list's row with a text view showing the text. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void groupsAddedAfterTheClickViewsLeaveThemOutOfTheShownCount() {
        Application app = RuntimeEnvironment.getApplication();
        ContactSelectorMultiGroupAdapter adapter = new ContactSelectorMultiGroupAdapter(app);
        adapter.addData(new ContactClickViewAdapter(app,
                Collections.singletonList(new ContactClickBean("Groups", false, 0)), ""), false, false);
        adapter.addDatas(Collections.singletonList(new AdapterData(
                new MsgForwardContactsAdapter(app, Collections.singletonList(new Conversation())), false, false)));
        // the conversation is the one row shown beside the click view
        assertEquals(1, adapter.getShowDataSize());
    }
}
