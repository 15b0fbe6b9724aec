package com.welravio.rcs.ui.activity.setting;

/** Told what the shortcut dialog ({@link CustomDialog}) chose: the shortcuts to create, or cancel. */
public interface ShortcutDialogCallback {
    /**
     * One flag per shortcut kind; true asks for that shortcut.
     */
    void onCreateShortcut(boolean isIM, boolean isWft, boolean isOa);

    void onCancel();
}
