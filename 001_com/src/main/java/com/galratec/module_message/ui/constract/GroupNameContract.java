package com.galratec.module_message.ui.constract;

import android.content.Intent;

/**
 * Renaming a group chat: the presenter saves the new name; the view shows progress, a message, and closes
 * with the result (null when nothing changed).
 */
public interface GroupNameContract {

    interface IView {
        void toggleProgressDialog(boolean show);

        void toast(String message);

        void finish(Intent result);
    }

    interface IPresenter {
        /**
         * The outcome reaches the view through toast and finish.
         */
        void save(String name);

        void onDestroy();
    }
}
