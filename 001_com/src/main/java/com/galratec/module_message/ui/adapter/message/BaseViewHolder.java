package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;

/**
 * A message row with the parts that most kinds share: the sender's photo and name, the time above the
 * first message of a new five-minute stretch, the bubble, and the send state of an outgoing message.
 */
public class BaseViewHolder extends ViewHolder {

    /**
     * Five minutes in milliseconds: 300000.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected TextView sTvTime;
    protected TextView sTvName;
    protected View sBubble;
    protected View sendFailedView;

    public BaseViewHolder(View itemView, Activity activity, MessageChatListAdapter adapter, BaseChatContract.Presenter presenter) {
        super(itemView, activity, adapter, presenter);
        sTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        sTvName = (TextView) itemView.findViewById(R.id.tv_name);
        sBubble = itemView.findViewById(R.id.ll);
        sendFailedView = itemView.findViewById(R.id.imageview_msg_send_failed);
    }

    /** The sender's photo: the other side in a one-to-one chat, the member who sent it in a group. */
    public void bindHead(Message message) {
        if (sIvHead == null) {
            return;
        }
        // A group message carries the member's send address. Without one, the conversation's
        // address is used.
        String address = TextUtils.isEmpty(message.getSendAddress()) ? message.getAddress() : message.getSendAddress();
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, sIvHead, address);
    }

    /** The time shows above a message sent five minutes or more after the one before it. */
    public void bindTime(Message message, int position) {
        if (sTvTime == null) {
            return;
        }
        // The row above the first message is the load-more row, or nothing, so getItem gives null
        // and the time shows.
        Message previous = position > 0 ? adapter.getItem(position - 1) : null;
        // Exactly five minutes counts as a new stretch. For example, 10:00 then 10:04:59 shows no
        // time, while 10:00 then 10:05:00 shows it.
        boolean show = previous == null || message.getDate() - previous.getDate() >= TIME_GAP;
        sTvTime.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            sTvTime.setText(DateUtils.formatDateTime(mContext, message.getDate(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
        }
    }

    /** A group chat names the member who sent each received message; a one-to-one chat doesn't. */
    public void bindName(Message message) {
        if (sTvName == null) {
            return;
        }
        boolean group = mChatType == MessageChatListAdapter.TYPE_GROUP_CHAT;
        sTvName.setVisibility(group ? View.VISIBLE : View.GONE);
        if (group) {
            // The member's name when it is known, otherwise the address that sent it.
            sTvName.setText(TextUtils.isEmpty(message.getPerson()) ? message.getSendAddress() : message.getPerson());
        }
    }

    /** The bubble takes the chat theme's colours that the screen gave the adapter. */
    public void bindBubble() {
        if (sBubble != null && mMessage != null) {
            // The same even-is-sent rule that picks the row layout in the adapter.
            boolean send = mMessage.getType() % 2 == 0;
            int color = send ? adapter.getRightColorId() : adapter.getLeftColorId();
            // 0 means the screen set no colour, and the layout's own background stays.
            if (color != 0) {
                sBubble.setBackgroundResource(color);
            }
        }
    }

    /** A message that failed to go out (status 3 or 4) shows the resend mark. */
    public void bindSendStatus() {
        if (sendFailedView != null && mMessage != null) {
            int status = mMessage.getStatus();
            sendFailedView.setVisibility(status == 3 || status == 4 ? View.VISIBLE : View.GONE);
        }
    }

    /** A received text: its body in the bubble's text view. */
    public void bindTextRecv() {
        // Looked up on every bind; a layout without tv_message is skipped.
        TextView text = (TextView) itemView.findViewById(R.id.tv_message);
        if (text != null && mMessage != null) {
            text.setText(mMessage.getBody());
        }
    }
}
