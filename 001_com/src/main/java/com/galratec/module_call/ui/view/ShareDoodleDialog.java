package com.galratec.module_call.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Absent from this tree: the share choices for a call's doodle. No job of this build reaches the
 * one-to-one call screen that shows it, so it is only the class that lets its caller compile.
 */
public class ShareDoodleDialog extends Dialog {

    public interface ShareItemClickListener {
        /**
         * position is the index of the chosen share choice.
         */
        void onClickPosition(int position);
    }

    public ShareDoodleDialog(Context context, ShareItemClickListener listener) {
        super(context);
    }
}
