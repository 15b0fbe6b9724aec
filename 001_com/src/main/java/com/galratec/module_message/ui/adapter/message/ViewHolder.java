package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;

import java.util.HashMap;

/**
 * One row of a chat's message list: the message it shows, the screen and presenter its menus act on,
 * and the click handling that every kind of message shares.
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * 10 * 60 * 1000 = 600,000 ms, the recall window that CanWithdraw checks.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;
    private static final long DOUBLE_CLICK_MS = 500;

    protected final Context mContext;
    protected final Activity activity;
    protected final MessageChatListAdapter adapter;
    protected final BaseChatContract.Presenter presenter;
    protected Message mMessage;
    protected int mChatType;
    protected boolean isEPGroup;
    protected boolean isPartyGroup;
    protected ImageView sIvHead;

    public ViewHolder(View itemView, Activity activity, MessageChatListAdapter adapter, BaseChatContract.Presenter presenter) {
        super(itemView);
        this.activity = activity;
        // The activity also serves as the context for dialogs, preferences and the statistics
        // calls.
        this.mContext = activity;
        this.adapter = adapter;
        this.presenter = presenter;
        sIvHead = (ImageView) itemView.findViewById(R.id.svd_head);
    }

    /** A stranger's card shown above a chat with someone not in the contacts; the screen hands it in. */
    public static class StrangerInfo {
    }

    /** The message this row shows now, and the kind of chat it is in. */
    public void setMessage(Message message, int chatType) {
        mMessage = message;
        mChatType = chatType;
    }

    /** Shows or hides the row's check box when the list enters or leaves multi-select. */
    public void bindMultiSelectStatus(boolean isMultiSelectMode, boolean isSelected) {
    }

    /** Taps on the message itself; a second tap within half a second is dropped. */
    public void onContentClick(View v) {
    }

    /** Long press on the message: the row joins the multi-selection. */
    public boolean onContentLongClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION means the row is being removed or is not laid out yet; returning false
        // leaves the long press unconsumed.
        if (position == RecyclerView.NO_POSITION || mMessage == null) {
            return false;
        }
        // The selection gets the row's position, the message's key and the message itself.
        adapter.addSelection(position, MessageUtils.getMessageKey(mMessage), mMessage);
        return true;
    }

    /** A message that failed to go out is sent again. */
    public void onSendFailedClick(View v) {
        if (mMessage != null) {
            adapter.getChatView().reSend(mMessage);
        }
    }

    /** A sent message may be recalled for ten minutes, once it has been delivered (status 2). */
    protected boolean CanWithdraw(Message message) {
        // The age is taken from TimeManager's clock; because of <=, a message exactly ten minutes
        // old can still be recalled.
        return message != null && message.getStatus() == 2
                && TimeManager.currentTimeMillis() - message.getDate() <= TEN_MINUTES;
    }

    protected void firstShowWithdrawDialog() {
        // The preference defaults to true, so the dialog shows until something stores false; this
        // method never writes it.
        boolean isFirstShow = (boolean) SharePreferenceUtils.getDBParam(mContext, "first_show_withdraw_dialog", true);
        if (isFirstShow) {
            CommonDialogUtil.showDlgDef(mContext, "", activity.getString(R.string.withdraw_out_of_time),
                    activity.getString(R.string.i_know));
        }
    }

    protected void showWithdrawDialog() {
        CommonDialogUtil.showDlgDef(mContext, "", activity.getString(R.string.withdraw_out_of_time),
                activity.getString(R.string.i_know));
    }

    /** Counts a menu action on a kind of message (kind, action) for the usage statistics. */
    protected void sendMsgNewReport(String type, String action) {
        HashMap<String, String> values = new HashMap<>();
        // The map has a single entry, keyed by the kind with the action as its value; kind "text"
        // and action "copy" give {text=copy}.
        values.put(type, action);
        UmengUtil.buryPoint(mContext, "message_menu", values);
    }

    /**
     * Each listener instance keeps its own last-tap time, so two instances on one row do not block
     * each other.
     */
    public class NoDoubleClickListener implements View.OnClickListener {
        private long mLast;

        @Override
        public void onClick(View v) {
            // uptimeMillis does not move when the wall clock is changed, so the 500 ms gap cannot
            // be skipped or stretched by a clock change.
            long now = SystemClock.uptimeMillis();
            // mLast starts at 0, so the first tap passes; a later tap under 500 ms after the last
            // accepted one is dropped.
            if (now - mLast < DOUBLE_CLICK_MS) {
                return;
            }
            mLast = now;
            onContentClick(v);
        }
    }

    /** The "read" mark of a sent message: taps on it are handled like taps on the message. */
    public class NoDoubleClickListenerX extends NoDoubleClickListener {
    }

    /**
     * Every long press goes through onContentLongClick, so a subclass only needs to override that
     * one method.
     */
    public class OnMsgContentLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            return onContentLongClick(v);
        }
    }

    public class OnMsgFailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onSendFailedClick(v);
        }
    }
}
