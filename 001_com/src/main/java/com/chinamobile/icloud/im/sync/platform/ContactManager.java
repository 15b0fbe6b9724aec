package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.ContactAction;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.ContactSyncListener;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.SyncAction;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.icloud.im.vcard.VCardComposer;
import com.chinamobile.icloud.im.vcard.VCardConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contact cloud's sync at work: one sync at a time, in the background. A backup sends the
 * phone's contacts (vCards by name) to the cloud, which keeps them in their place or beside its own
 * (append); a restore writes the cloud's contacts into the phone's: new names added, changed ones
 * replaced and, but for append, the names that the cloud lacks deleted. A request that fails on the
 * network is tried once more while retry is on.
 */
public class ContactManager {

    private static ContactManager sInstance;

    private volatile boolean running;
    private volatile boolean cancelled;
    private volatile boolean retry = true;

    public static synchronized ContactManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactManager();
        }
        return sInstance;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /** Stops the running sync before its next contact. */
    public void cancel() {
        cancelled = true;
    }

    synchronized void start(final Context ctx, final Auth auth, final SyncAction action, final ContactSyncListener l) {
        if (running) {
            if (l != null) {
                l.onRunning();
            }
            return;
        }
        running = true;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sync(ctx, auth, action, l);
                } finally {
                    running = false;
                }
            }
        }, "icloud-sync").start();
    }

    private void sync(Context ctx, Auth auth, SyncAction action, ContactSyncListener l) {
        if (l != null) {
            l.onExecuting(auth, action);
            l.onPreExecuteAuthSession(auth);
        }
        try {
            if (l != null && !(action.isUpload() ? l.isContactCanReadAndWrite() : l.isReContactCanReadAndWrite())) {
                auth.setError_code(0);
                throw new SecurityException("contacts not readable or writable");
            }
            JSONObject res = postWithRetry(new JSONObject().put("method", "auth").put("session", auth.getSession()));
            boolean signedIn = res.has("result");
            auth.setResult_code(signedIn ? 1 : 0);
            if (!signedIn) {
                error(auth, res);
            }
            if (l != null) {
                l.onAuthSession(auth, signedIn);
            }
            if (!signedIn) {
                if (l != null) {
                    l.onSync(auth, action, false);
                }
                return;
            }
            String counts = action.isUpload() ? upload(ctx, auth, action, l) : download(ctx, auth, action, l);
            if (counts == null) {
                if (l != null) {
                    l.onSync(auth, action, false);
                }
                return;
            }
            if (l != null) {
                l.onHttpResponeText(counts, action.getName());
                l.onSync(auth, action, true);
            }
        } catch (IOException e) {
            auth.setError_code(-102);
            auth.setError_message(e.toString());
            if (l != null) {
                l.onThrowException(auth, action, e);
            }
        } catch (JSONException | RuntimeException e) {
            if (l != null) {
                l.onThrowException(auth, action, e);
            }
        }
    }

    private String upload(Context ctx, Auth auth, SyncAction action, ContactSyncListener l)
            throws IOException, JSONException {
        Map<String, Local> locals = readLocal(ctx, auth, l);
        if (cancelled) {
            return null;
        }
        JSONArray cards = new JSONArray();
        for (Map.Entry<String, Local> e : locals.entrySet()) {
            cards.put(new JSONObject().put("name", e.getKey()).put("vcard", e.getValue().card));
        }
        JSONObject res = postWithRetry(new JSONObject().put("method", "upload").put("session", auth.getSession())
                .put("append", action.isAppend()).put("contacts", cards));
        JSONObject r = res.optJSONObject("result");
        if (r == null) {
            error(auth, res);
            return null;
        }
        return "serverAddIds:" + r.optInt("add") + "\nserverUpdateIds:" + r.optInt("update") + "\nserverDeleteIds:"
                + r.optInt("delete") + "\nserverafter:" + r.optInt("total");
    }

    private String download(Context ctx, Auth auth, SyncAction action, ContactSyncListener l)
            throws IOException, JSONException {
        JSONObject res = postWithRetry(new JSONObject().put("method", "download").put("session", auth.getSession()));
        JSONObject r = res.optJSONObject("result");
        if (r == null) {
            error(auth, res);
            return null;
        }
        JSONArray cards = r.optJSONArray("contacts");
        Map<String, Local> locals = readLocal(ctx, auth, l);
        VCardComposer composer = new VCardComposer(ctx, VCardConfig.VCARD_TYPE_V30_GENERIC, true);
        int n = cards == null ? 0 : cards.length();
        int add = 0;
        int replace = 0;
        int delete = 0;
        BatchOperation batch = new BatchOperation(ctx, ctx.getContentResolver());
        Map<String, Boolean> onServer = new LinkedHashMap<>();
        for (int i = 0; i < n && !cancelled; i++) {
            RawContact contact = ReadVCardAndAddContacts.createdVcardStringToContact(ctx,
                    cards.getJSONObject(i).optString("vcard"));
            if (contact == null) {
                continue;
            }
            String name = key(contact);
            onServer.put(name, Boolean.TRUE);
            Local local = locals.get(name);
            if (local == null) {
                ContactOperations.addContact(ctx, contact, batch);
                add++;
                progress(l, auth, ContactAction.CONTACT_ACTION_ADD, add, n);
            } else if (!local.card.equals(composer.createOneEntryInternalContact(contact, null))) {
                contact.setContactId(local.rawId);
                ContactOperations.updateContact(ctx, contact, batch);
                replace++;
                progress(l, auth, ContactAction.CONTACT_ACTION_UPDATE, replace, n);
            }
        }
        batch.execute();
        if (!action.isAppend()) {
            for (Map.Entry<String, Local> e : locals.entrySet()) {
                if (!onServer.containsKey(e.getKey()) && !cancelled) {
                    ContactOperations.deleteContact(ctx, (int) e.getValue().rawId, batch);
                    delete++;
                    progress(l, auth, ContactAction.CONTACT_ACTION_DELETE, delete, locals.size());
                }
            }
        }
        return "add:" + add + "\nreplace:" + replace + "\ndelete:" + delete;
    }

    /** The phone's own contacts (not the SIM's), by name, with their cards. */
    private Map<String, Local> readLocal(Context ctx, Auth auth, ContactSyncListener l) {
        Map<String, Local> locals = new LinkedHashMap<>();
        ContentResolver resolver = ctx.getContentResolver();
        String[] args = ContactAccessor.getSimSelectionArgs();
        Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                ContactAccessor.getSelectionSIM(false, args), args, RawContacts._ID);
        if (c == null) {
            return locals;
        }
        VCardComposer composer = new VCardComposer(ctx, VCardConfig.VCARD_TYPE_V30_GENERIC, true);
        try {
            int total = c.getCount();
            int i = 0;
            while (c.moveToNext() && !cancelled) {
                long rawId = c.getLong(0);
                RawContact contact = ContactAccessor.getInstance().loadContact(resolver, rawId);
                i++;
                if (contact != null) {
                    locals.put(key(contact), new Local(rawId, composer.createOneEntryInternalContact(contact, null)));
                }
                progress(l, auth, ContactAction.CONTACT_ACTION_READ, i, total);
            }
        } finally {
            c.close();
        }
        return locals;
    }

    /** A contact's name, or its first number where it has none. */
    private static String key(RawContact contact) {
        String name = contact.getStructuredName().getDisplayName();
        if (TextUtils.isEmpty(name)) {
            name = nullToEmpty(contact.getStructuredName().getFamilyName()) + nullToEmpty(contact.getStructuredName().getGivenName());
        }
        if (TextUtils.isEmpty(name)) {
            for (PhoneKind p : contact.getPhones()) {
                return nullToEmpty(p.getNumber());
            }
        }
        return name;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static void progress(ContactSyncListener l, Auth auth, ContactAction action, int now, int total) {
        if (l != null) {
            l.onProgress(auth, action, now, total);
        }
    }

    private static void error(Auth auth, JSONObject res) {
        JSONObject err = res.optJSONObject("error");
        if (err != null) {
            auth.setError_code(err.optInt("code"));
            auth.setError_message(err.optString("message"));
        }
    }

    private JSONObject postWithRetry(JSONObject req) throws IOException, JSONException {
        try {
            return post(req);
        } catch (IOException e) {
            if (!retry) {
                throw e;
            }
            return post(req);
        }
    }

    /** One request to the cloud: a JSON object posted, a JSON object answered. */
    static JSONObject post(JSONObject req) throws IOException, JSONException {
        String server = ContactSyncManager.getServerUrl();
        if (TextUtils.isEmpty(server)) {
            throw new IOException("no contact cloud address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("contact cloud answered " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int len;
                while ((len = in.read(b)) > 0) {
                    buf.write(b, 0, len);
                }
                return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            conn.disconnect();
        }
    }

    private static class Local {
        final long rawId;
        final String card;

        Local(long rawId, String card) {
            this.rawId = rawId;
            this.card = card;
        }
    }
}
