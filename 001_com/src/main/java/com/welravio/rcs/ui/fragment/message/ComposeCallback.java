package com.welravio.rcs.ui.fragment.message;

/**
 * Told by EmojiRecentsManager when an expression was added to the recently used ones, so that the
 * editor can refresh the recent page it shows.
 */
public interface ComposeCallback {

    /**
     * This is called on the thread that pushed, while EmojiRecentsManager's lock is still held.
     */
    void onRecentEmojiPush();
}
