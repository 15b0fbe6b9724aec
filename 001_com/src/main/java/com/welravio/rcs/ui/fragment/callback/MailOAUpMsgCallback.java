package com.welravio.rcs.ui.fragment.callback;

import android.database.Cursor;

import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.util.BeanUtils;

/** What the message list tells the mail and OA notices' list about their rows (template, long press…). */
public interface MailOAUpMsgCallback {

    /** Shows a template notice's view in its row. */
    void showTemplateMsg(Message message, MessageAdapter.MessageViewHolder viewHolder, int position);

    /** Reads the mail columns of a notice's row into its message. */
    Message getValueFromMailOA(Cursor cursor, Message message, BeanUtils.ColumnIndex columnIndex);

    /**
     * The rest hand one notice to the implementation for an action on its row; what each does is
     * up to the implementation.
     */
    void deleteMsgDialog(Message message);

    void onLongClickMailCallBack(Message msg);

    void forwardMsg(Message msg);

    void readMsg(Message msg);
}
