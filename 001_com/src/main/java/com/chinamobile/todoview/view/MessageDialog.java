package com.chinamobile.todoview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The to-do screens' message dialog: a title, a message and one button. */
public class MessageDialog {

    public static class MessageDialogBuilder {

        private final AlertDialog.Builder builder;

        public MessageDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * Each setter returns the builder, so calls chain.
         */
        public MessageDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * This only builds the dialog, and the caller must show() it. A tap on the button runs the
         * listener and then dismisses the dialog.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
