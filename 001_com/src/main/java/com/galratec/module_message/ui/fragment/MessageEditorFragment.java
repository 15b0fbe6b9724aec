package com.galratec.module_message.ui.fragment;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.adapter.message.ViewHolder;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.galratec.module_message.ui.model.BaseMsgModel;
import com.galratec.module_message.ui.presenter.BaseChatPresenterImpl;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;

import java.util.ArrayList;

/**
 * The one-to-one chat: the newest messages with the other side, oldest first, refreshed when the
 * store changes (a message sent or received), and a text field that sends what is typed.
 */
public class MessageEditorFragment extends BaseFragment implements BaseChatContract.View {

    private String mAddress;
    private int mBoxType;
    private BaseChatPresenterImpl mPresenter;
    private MessageChatListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mEtMessage;
    private TextView mTitle;
    /**
     * The handler is on the main looper, so onChange runs on the UI thread and the presenter may
     * update views from it.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // Any change under the message store, including this screen's own sends, reloads the
            // chat.
            mPresenter.start();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_editor;
    }

    @Override
    public void initViews(View view) {
        // Missing arguments count as an empty bundle, giving a null address and box type 1.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mAddress = args.getString("address");
        mBoxType = args.getInt("box_type", 1);
        mTitle = (TextView) view.findViewById(R.id.tv_chat_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_message_list);
        mEtMessage = (EditText) view.findViewById(R.id.et_message);
        // The presenter must exist before the adapter, which is built with it.
        mPresenter = new BaseChatPresenterImpl(getActivity(), this);
        mPresenter.setChat(mAddress, mBoxType);
        mAdapter = new MessageChatListAdapter(getActivity(), mAddress, mBoxType, mPresenter, this);
        mAdapter.setChatType(MessageChatListAdapter.TYPE_SINGLE_CHAT);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setAdapter(mAdapter);
        String person = args.getString("person");
        showTitleName(TextUtils.isEmpty(person) ? mAddress : person);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtMessage.getText().toString();
                // Text that is only whitespace is not sent; other text is sent untrimmed.
                if (!TextUtils.isEmpty(text.trim())) {
                    mPresenter.sendMessage(mAddress, text);
                    // The field is cleared as soon as the text is handed over, not when sending
                    // ends.
                    cleanSMSContent();
                }
            }
        });
    }

    @Override
    public void initData() {
        // With true, changes to any descendant of the message URI also notify. This registration
        // is undone in onDestroyView.
        getActivity().getContentResolver().registerContentObserver(Conversations.Message.CONTENT_URI, true, mObserver);
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, while getActivity still returns the activity.
        getActivity().getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroyView();
    }

    /** Mode 1: the multi-selection of messages; 0: back to normal. */
    public void changeMode(int mode) {
        // Only 0 does anything here; mode 1 leaves the list as it is.
        if (mode == 0) {
            mAdapter.quitMultiSelect();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateChatListView(int updateType, int operateData, Bundle data) {
        // data must carry the message list under EXTRA_RESULT_DATA; a null Bundle throws here.
        ArrayList<Message> messages = (ArrayList<Message>) data.getSerializable(BaseChatPresenterImpl.EXTRA_RESULT_DATA);
        // A missing has-more flag counts as false, so loading more is turned off.
        if (data.getBoolean(BaseChatPresenterImpl.EXTRA_HAS_MORE, false)) {
            mAdapter.setCanLoadMore();
        } else {
            mAdapter.setCanNotLoadMore();
        }
        mAdapter.setMessages(messages);
        // The first load and added messages scroll to the newest message; other update types keep
        // the scroll position.
        if (updateType == BaseMsgModel.LOAD_TYPE_FIRST || updateType == BaseMsgModel.LOAD_TYPE_ADD) {
            moveToOffsetEnd();
        }
    }

    @Override
    public void onDataSetChange(Cursor data, int updateType, boolean hasMore, int num, int addCount, int changeId) {
    }

    @Override
    public void onDataSetChange(Cursor data, int updateType, boolean hasMore, boolean isTagOfFirstName, int changeId,
                                int addCount, int positionPre, int topId, int topCount, int topSize, long firstSMSDate) {
    }

    @Override
    public void showTitleName(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void reSend(Message sms) {
        // The failed message's body is sent again as a new message to this chat's address; the
        // failed message itself is not removed here.
        mPresenter.sendMessage(mAddress, sms.getBody());
    }

    @Override
    public void sendWithdrawnMessage(Message message) {
        mPresenter.sendWithdrawnMessage(message);
    }

    @Override
    public void moveToOffsetEnd() {
        // With no rows there is no last position to scroll to.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showToast(String resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void deleteMessage(Message message) {
        mPresenter.deleteMessage(message);
    }

    @Override
    public void deleteMultiMessage(ArrayMap<String, Message> map) {
        // Each message is deleted with its own presenter call, then the selection ends.
        for (Message message : map.values()) {
            mPresenter.deleteMessage(message);
        }
        mAdapter.quitMultiSelect();
    }

    @Override
    public void forwardMultiMessage(ArrayMap<String, Message> map) {
    }

    @Override
    public void addToFavorite(Message mMessage, int chatType, String mAddress) {
        mPresenter.addToFavorite(mMessage, chatType, mAddress);
    }

    @Override
    public void sysMessage(int messageId) {
    }

    @Override
    public void hideSuperMsg() {
    }

    @Override
    public void messageToSMSLayout(Message msg) {
    }

    @Override
    public void reEditWithDrawTxtMsg(String messageId) {
    }

    @Override
    public void cleanSMSContent() {
        mEtMessage.setText("");
    }

    @Override
    public void hideToolBarMenu() {
    }

    @Override
    public void showToolBarMenu() {
    }

    @Override
    public void showOverrideDialogHint(Message message) {
    }

    @Override
    public ViewHolder.StrangerInfo getStrangerInfo() {
        // A one-to-one chat here has no stranger card.
        return null;
    }

    @Override
    public void hideKeyBoard() {
    }

    @Override
    public void sendGroupMass(String groupMemberMass) {
    }

    @Override
    public void onLoadHistoryRecodesError() {
    }
}
