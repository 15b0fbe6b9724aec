package com.galratec.module_message.ui.constract;

import android.database.Cursor;
import android.os.Bundle;
import android.util.ArrayMap;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.galratec.module_message.ui.adapter.message.ViewHolder;
import com.ixvono.business.model.Message;

/**
 * What every chat screen shows (its message list and menus) and what it asks of its presenter (send,
 * delete, recall and keep messages).
 */
public interface BaseChatContract {

    /**
     * The chat screen, called by its presenter and by the rows of its message list.
     */
    interface View {
        void updateChatListView(int updateType, int operateData, Bundle data);

        void onDataSetChange(Cursor data, int updateType, boolean hasMore, int num, int addCount, int changeId);

        void onDataSetChange(Cursor data, int updateType, boolean hasMore, boolean isTagOfFirstName, int changeId,
                             int addCount, int positionPre, int topId, int topCount, int topSize, long firstSMSDate);

        void showTitleName(CharSequence title);

        void reSend(Message sms);

        void sendWithdrawnMessage(Message message);

        void moveToOffsetEnd();

        /**
         * The string is the text to show; MessageEditorFragment passes it to Toast as it is.
         */
        void showToast(String resId);

        void finish();

        void deleteMessage(Message message);

        /**
         * Every message in the map is acted on; the map's keys are not read by
         * MessageEditorFragment.
         */
        void deleteMultiMessage(ArrayMap<String, Message> map);

        void forwardMultiMessage(ArrayMap<String, Message> map);

        void addToFavorite(Message mMessage, int chatType, String mAddress);

        void sysMessage(int messageId);

        void hideSuperMsg();

        void messageToSMSLayout(Message msg);

        void reEditWithDrawTxtMsg(String messageId);

        void cleanSMSContent();

        void hideToolBarMenu();

        void showToolBarMenu();

        void showOverrideDialogHint(Message message);

        /**
         * May return null; MessageEditorFragment always does, as it has no stranger card.
         */
        ViewHolder.StrangerInfo getStrangerInfo();

        void hideKeyBoard();

        void sendGroupMass(String groupMemberMass);

        void onLoadHistoryRecodesError();
    }

    interface Presenter extends BasePresenter {
        /**
         * The text is passed as typed; MessageEditorFragment only refuses text that is blank after
         * trimming.
         */
        void sendMessage(String address, String text);

        void deleteMessage(Message message);

        void sendWithdrawnMessage(Message message);

        void addToFavorite(Message message, int chatType, String address);
    }
}
