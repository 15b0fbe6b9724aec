package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.text.TextUtils;

import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.rcs.util.LogF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The recently used expressions (emoji and shop expressions), newest first, one page of them. The
 * list is kept in the app's files, so it outlives the process.
 */
public class EmojiRecentsManager extends ArrayList<EmojiEntity> {

    private static final String TAG = "EmojiRecentsManager";
    private static final String FILE_NAME = "recent_expressions";
    /** One page of the recent expressions (4 columns, 2 rows). */
    private static final int MAX_RECENTS = 8;

    /**
     * There is one list per process; only the first caller's context is used.
     */
    private static EmojiRecentsManager sInstance;

    private final File mFile;
    private ComposeCallback mComposeCallback;

    private EmojiRecentsManager(Context context) {
        mFile = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
        load();
    }

    public static synchronized EmojiRecentsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiRecentsManager(context);
        }
        return sInstance;
    }

    /**
     * This is the same as getInstance.
     */
    public static EmojiRecentsManager get(Context context) {
        return getInstance(context);
    }

    public void setComposeCallback(ComposeCallback callback) {
        mComposeCallback = callback;
    }

    /**
     * This and addRecentEmoji are other names for push.
     */
    public void addRecent(EmojiEntity entity) {
        push(entity);
    }

    public void addRecentEmoji(EmojiEntity entity) {
        push(entity);
    }

    /** Puts the expression first (once), keeps one page, saves, and tells the editor. */
    public synchronized void push(EmojiEntity entity) {
        if (entity == null) {
            return;
        }
        // Any earlier copy is removed so that the expression appears only once. Copies are matched
        // by code and id.
        for (Iterator<EmojiEntity> it = iterator(); it.hasNext(); ) {
            if (same(it.next(), entity)) {
                it.remove();
            }
        }
        add(0, entity);
        // With 8 entries, pushing a new one makes 9 and drops the oldest, the last.
        while (size() > MAX_RECENTS) {
            remove(size() - 1);
        }
        // The whole list is rewritten on every push. A failure is only logged, and the list in
        // memory is kept.
        save();
        if (mComposeCallback != null) {
            mComposeCallback.onRecentEmojiPush();
        }
    }

    private static boolean same(EmojiEntity a, EmojiEntity b) {
        // TextUtils.equals takes two nulls as equal.
        return TextUtils.equals(a.code, b.code) && TextUtils.equals(a.getId(), b.getId());
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!mFile.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mFile))) {
            // An unreadable file is logged and leaves the list empty. Nothing caps it here: the
            // file holds at most what save wrote.
            addAll((List<EmojiEntity>) in.readObject());
        } catch (Exception e) {
            LogF.e(TAG, "load recents: " + e.getMessage());
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
            // Writing a copy stores only the entries, not this object's own fields (the file and
            // the callback).
            out.writeObject(new ArrayList<EmojiEntity>(this));
        } catch (Exception e) {
            LogF.e(TAG, "save recents: " + e.getMessage());
        }
    }
}
