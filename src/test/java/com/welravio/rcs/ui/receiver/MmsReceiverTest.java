package com.welravio.rcs.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;

import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduComposer;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.RetrieveConf;
import com.welravio.rcs.business.provider.Conversations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** An MMS that the phone announces by WAP push is stored, fetched through the system, and lands in the inbox. */
@RunWith(RobolectricTestRunner.class)
public class MmsReceiverTest {

    /** The phone's MMS store (content://mms, its addr and part rows) and thread ids (content://mms-sms). */
    public static class PhoneMms extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY, msg_box INTEGER, thread_id INTEGER, m_type INTEGER,"
                    + " m_id TEXT, ct_l TEXT, locked INTEGER, read INTEGER)");
            db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER)");
            db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, text TEXT)");
            return true;
        }

        private String table(Uri uri) {
            List<String> seg = uri.getPathSegments();
            return seg.size() >= 2 && ("addr".equals(seg.get(1)) || "part".equals(seg.get(1))) ? seg.get(1) : "pdu";
        }

        private String where(Uri uri, String selection) {
            List<String> seg = uri.getPathSegments();
            if (seg.size() == 1 && seg.get(0).matches("\\d+")) {
                return "_id=" + seg.get(0) + (selection == null ? "" : " AND (" + selection + ")");
            }
            if (seg.size() == 1 && "inbox".equals(seg.get(0))) {
                return "msg_box=1" + (selection == null ? "" : " AND (" + selection + ")");
            }
            return selection;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("mms-sms".equals(uri.getAuthority())) {
                MatrixCursor thread = new MatrixCursor(new String[]{"_id"});
                thread.addRow(new Object[]{7L});
                return thread;
            }
            return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = table(uri);
            if (!"pdu".equals(table)) {
                values.put("addr".equals(table) ? "msg_id" : "mid", uri.getPathSegments().get(0));
            } else if ("inbox".equals(uri.getLastPathSegment())) {
                values.put("msg_box", 1);
            }
            for (String key : values.keySet()) {
                Cursor c = db.rawQuery("SELECT 1 FROM pragma_table_info(?) WHERE name=?", new String[]{table, key});
                if (!c.moveToFirst()) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key);
                }
                c.close();
            }
            long id = db.insert(table, null, values);
            return "pdu".equals(table) ? Uri.parse("content://mms/" + id) : Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            for (String key : values.keySet()) {
                Cursor c = db.rawQuery("SELECT 1 FROM pragma_table_info(?) WHERE name=?", new String[]{table(uri), key});
                if (!c.moveToFirst()) {
                    db.execSQL("ALTER TABLE " + table(uri) + " ADD COLUMN " + key);
                }
                c.close();
            }
            return db.update(table(uri), values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** An M-Notification.ind: the MMS centre announces a message from a number, to be fetched from a location. */
    private static byte[] notificationInd(String from, String location) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x8C); out.write(0x82);                       // message type: notification
        out.write(0x98); text(out, "T1");                       // transaction id
        out.write(0x8D); out.write(0x92);                       // version 1.2
        byte[] fromBytes = (from + "/TYPE=PLMN").getBytes(StandardCharsets.US_ASCII);
        out.write(0x89); out.write(fromBytes.length + 2); out.write(0x80); out.write(fromBytes, 0, fromBytes.length);
        out.write(0);                                           // from
        out.write(0x8A); out.write(0x80);                       // class: personal
        out.write(0x8E); out.write(0x01); out.write(0x40);      // size
        out.write(0x88); out.write(0x03); out.write(0x81); out.write(0x01); out.write(0x3C); // expires in 60 s
        out.write(0x83); text(out, location);                   // content location
        return out.toByteArray();
    }

    private static void text(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
        out.write(0);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void announcedMmsIsFetchedAndLandsInTheInbox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(PhoneMms.class, "mms");
        Robolectric.setupContentProvider(PhoneMms.class, "mms-sms");
        String location = "http://127.0.0.1/mms/1";

        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_DELIVER");
        push.setType("application/vnd.wap.mms-message");
        push.putExtra("data", notificationInd("13800138000", location));
        // The system hands the push to the receiver that the manifest names for it.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, push);
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is stored and its message asked of the system's MMS service.
        Cursor c = app.getContentResolver().query(Uri.parse("content://mms"), new String[]{"m_type"},
                "ct_l=?", new String[]{location}, null);
        assertTrue(c.moveToFirst());
        assertEquals(130, c.getInt(0));
        c.close();
        ShadowSmsManager.DownloadMultimediaMessageParams download =
                shadowOf(SmsManager.getDefault()).getLastDownloadedMultimediaMessageParams();
        assertNotNull(download);
        assertEquals(location, download.getLocationUrl());

        // The system writes the fetched message (M-Retrieve.conf) to the file and tells the app.
        RetrieveConf conf = new RetrieveConf();
        conf.setFrom(new EncodedStringValue("13800138000/TYPE=PLMN"));
        conf.setContentType("application/vnd.wap.multipart.mixed".getBytes(StandardCharsets.US_ASCII));
        conf.setDate(1_700_000_000L);
        conf.setTransactionId("T1".getBytes(StandardCharsets.US_ASCII));
        conf.setMessageId("M1".getBytes(StandardCharsets.US_ASCII));
        PduBody body = new PduBody();
        PduPart part = new PduPart();
        part.setContentType("text/plain".getBytes(StandardCharsets.US_ASCII));
        part.setContentLocation("text_0.txt".getBytes(StandardCharsets.US_ASCII));
        part.setCharset(106);
        part.setData("see you at 8".getBytes(StandardCharsets.UTF_8));
        body.addPart(part);
        conf.setBody(body);
        PendingIntent done = download.getDownloadedIntent();
        try (FileOutputStream file = new FileOutputStream(shadowOf(done).getSavedIntent().getStringExtra("file_path"))) {
            file.write(new PduComposer(app, conf).make());
        }
        done.send();
        shadowOf(Looper.getMainLooper()).idle();

        c = app.getContentResolver().query(Uri.parse("content://mms/inbox"), new String[]{"_id", "m_type", "read", "thread_id"},
                null, null, null);
        assertEquals(1, c.getCount()); // the notification gave way to the message
        c.moveToFirst();
        assertEquals(132, c.getInt(1));
        assertEquals(0, c.getInt(2));
        assertEquals(7, c.getInt(3));
        long id = c.getLong(0);
        c.close();
        c = app.getContentResolver().query(Uri.parse("content://mms/" + id + "/part"), new String[]{"text"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("see you at 8", c.getString(0));
        c.close();
    }

    private static void push(Application app, byte[] pdu) throws Exception {
        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_DELIVER");
        push.setType("application/vnd.wap.mms-message");
        push.putExtra("data", pdu);
        new MmsReceiver().onReceive(app, push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repeatedAnnouncementIsNotFetchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(PhoneMms.class, "mms");
        String location = "http://127.0.0.1/mms/2";
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        push(app, notificationInd("13500135000", location));
        assertNotNull(sms.getLastDownloadedMultimediaMessageParams());
        sms.clearLastDownloadedMultimediaMessageParams();
        push(app, notificationInd("13500135000", location));

        assertNull(sms.getLastDownloadedMultimediaMessageParams());
        Cursor c = app.getContentResolver().query(Uri.parse("content://mms"), null, "ct_l=?", new String[]{location}, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void mmsOfABlockedNumberIsHeldBackNotFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(PhoneMms.class, "mms");
        BlackWhiteListDBManager.addBlackList("13300133000");
        shadowOf(SmsManager.getDefault()).clearLastDownloadedMultimediaMessageParams();

        push(app, notificationInd("13300133000", "http://127.0.0.1/mms/3"));

        assertNull(shadowOf(SmsManager.getDefault()).getLastDownloadedMultimediaMessageParams());
        Cursor c = app.getContentResolver().query(Uri.parse("content://mms"), null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
        Cursor held = app.getContentResolver().query(Conversations.MessageTable.CONTENT_URI,
                new String[]{"body"}, "address=?", new String[]{"13300133000"}, null);
        assertTrue(held.moveToFirst());
        held.close();
    }
}
