package com.galratec.module_message.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendarel.constvalue.MessageModuleConst;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.message.BaseViewHolder;
import com.galratec.module_message.ui.adapter.message.CallMsgRecvViewHolder;
import com.galratec.module_message.ui.adapter.message.CallMsgSendViewHolder;
import com.galratec.module_message.ui.adapter.message.ViewHolder;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat, oldest first: one row a message, laid out by its type (texts, calls), a
 * "load more" row on top while older messages remain, and the multi-selection.
 */
public class MessageChatListAdapter extends RecyclerView.Adapter<ViewHolder> {

    public static final int TYPE_SINGLE_CHAT = MessageModuleConst.MessageChatListAdapter.TYPE_SINGLE_CHAT;
    public static final int TYPE_GROUP_CHAT = MessageModuleConst.MessageChatListAdapter.TYPE_GROUP_CHAT;
    /**
     * The row type of the load-more row. getItemViewType gives it to any position that has no
     * message.
     */
    private static final int TYPE_LOAD_MORE = -100;

    protected final Activity mActivity;
    protected final String mContactsId;
    protected final int mBoxType;
    protected final BaseChatContract.Presenter mPresenter;
    protected final Fragment mAttachFragment;
    private List<Message> mMessages = new ArrayList<>();
    private final ArrayMap<String, Message> mSelected = new ArrayMap<>();
    private boolean mMultiSelectMode;
    private boolean mCanLoadMore;
    private int mChatType;
    private int mLeftColorId;
    private int mRightColorId;
    private int mLeftTextColor;
    private int mRightTextColor;
    private int mNameTextColor;
    private int mSysTextBackColor;
    private Dialog mDialog;

    public MessageChatListAdapter(Activity activity, String contactsId, int boxType,
                                  BaseChatContract.Presenter presenter, Fragment attachFragment) {
        mActivity = activity;
        mContactsId = contactsId;
        mBoxType = boxType;
        mPresenter = presenter;
        mAttachFragment = attachFragment;
    }

    public void setMessages(List<Message> messages) {
        // The list is kept by reference. A null list becomes an empty one.
        mMessages = messages == null ? new ArrayList<Message>() : messages;
        notifyDataSetChanged();
    }

    public Message getItem(int position) {
        // While more can load, position 0 is the load-more row and position p shows message p-1.
        // For example, 20 messages make 21 rows, and row 5 is message 4. Out-of-range positions
        // give null.
        int index = mCanLoadMore ? position - 1 : position;
        return index >= 0 && index < mMessages.size() ? mMessages.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return mCanLoadMore ? mMessages.size() + 1 : mMessages.size();
    }

    @Override
    public long getItemId(int position) {
        Message message = getItem(position);
        // -1 marks the load-more row.
        return message == null ? -1 : message.getId();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        return message == null ? TYPE_LOAD_MORE : message.getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOAD_MORE:
                return new BaseViewHolder(inflater.inflate(R.layout.item_chat_load_more, parent, false), mActivity, this, mPresenter);
            case Type.TYPE_MSG_AUDIO_CALL_SEND:
            case Type.TYPE_MSG_VIDEO_CALL_SEND:
                return new CallMsgSendViewHolder(inflater.inflate(R.layout.item_chat_call_send, parent, false), mActivity, this, mPresenter);
            case Type.TYPE_MSG_AUDIO_CALL_RECV:
            case Type.TYPE_MSG_VIDEO_CALL_RECV:
                return new CallMsgRecvViewHolder(inflater.inflate(R.layout.item_chat_call_recv, parent, false), mActivity, this, mPresenter);
            default:
                // Even message types are sent and odd ones received. bindBubble in BaseViewHolder
                // uses the same rule.
                boolean send = viewType % 2 == 0;
                return new BaseViewHolder(inflater.inflate(send ? R.layout.item_chat_text_send : R.layout.item_chat_text_recv,
                        parent, false), mActivity, this, mPresenter);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message message = getItem(position);
        // The load-more row binds nothing.
        if (message == null) {
            return;
        }
        if (holder instanceof CallMsgSendViewHolder) {
            ((CallMsgSendViewHolder) holder).bindCallMessage(message, position);
        } else if (holder instanceof CallMsgRecvViewHolder) {
            ((CallMsgRecvViewHolder) holder).bindCallMessage(message, position);
        } else {
            BaseViewHolder base = (BaseViewHolder) holder;
            // setMessage must come first: bindBubble, bindTextRecv and bindSendStatus read the
            // message it stores.
            base.setMessage(message, mChatType);
            base.bindHead(message);
            base.bindTime(message, position);
            base.bindName(message);
            base.bindBubble();
            base.bindTextRecv();
            base.bindSendStatus();
        }
        // containsValue scans the whole selection with equals, once per bound row.
        holder.bindMultiSelectStatus(mMultiSelectMode, mSelected.containsValue(message));
    }

    /** The chat screen the rows report to (resend, delete, forward). */
    public BaseChatContract.View getChatView() {
        // The attached fragment must implement BaseChatContract.View, or this cast throws.
        return (BaseChatContract.View) mAttachFragment;
    }

    /** Starts the multi-selection if needed and adds the message to it, or takes it out again. */
    public void addSelection(int position, String key, Message message) {
        // Taking out the last selected message keeps the mode on; only quitMultiSelect ends it.
        mMultiSelectMode = true;
        if (mSelected.containsKey(key)) {
            mSelected.remove(key);
        } else {
            mSelected.put(key, message);
        }
        notifyDataSetChanged();
    }

    public ArrayMap<String, Message> getSelected() {
        // This is the live selection; changes to the map change what is selected.
        return mSelected;
    }

    public void quitMultiSelect() {
        mMultiSelectMode = false;
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void showDialog(String message, String cancelText, String okText,
                           final View.OnClickListener cancel, final View.OnClickListener ok) {
        // Each call replaces the dialog that getDialog returns.
        mDialog = new AlertDialog.Builder(mActivity).setMessage(message)
                .setNegativeButton(cancelText, null).setPositiveButton(okText, null).create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog d = (AlertDialog) dialog;
                // Buttons exist only once the dialog is shown. These listeners replace the default
                // dismiss, so the dialog stays open unless a listener closes it, and a null
                // listener makes its button do nothing.
                d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancel);
                d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ok);
            }
        });
        mDialog.show();
    }

    public Dialog getDialog() {
        // Null before showDialog is first called.
        return mDialog;
    }

    public void setChatType(int chatType) {
        mChatType = chatType;
    }

    public int getChatType() {
        return mChatType;
    }

    public void setCanLoadMore() {
        // The row count changes only when the list is next notified; this call doesn't notify.
        mCanLoadMore = true;
    }

    public void setCanNotLoadMore() {
        mCanLoadMore = false;
    }

    public void setLeftColorId(int id) {
        mLeftColorId = id;
    }

    public void setRightColorId(int id) {
        mRightColorId = id;
    }

    public int getLeftColorId() {
        return mLeftColorId;
    }

    public int getRightColorId() {
        return mRightColorId;
    }

    public void setLeftTextColor(int color) {
        mLeftTextColor = color;
    }

    public void setRightTextColor(int color) {
        mRightTextColor = color;
    }

    public void setNameTextColor(int color) {
        mNameTextColor = color;
    }

    public void setSysTextBackColor(int color) {
        mSysTextBackColor = color;
    }
}
