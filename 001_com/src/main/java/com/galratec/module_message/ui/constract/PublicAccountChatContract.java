package com.galratec.module_message.ui.constract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.ixvono.business.model.Message;

/**
 * A public account's message history: what its screen asks of the presenter (the first page, older
 * pages, delete, keep as favourite); the screen itself is a chat view (BaseChatContract.View).
 */
public class PublicAccountChatContract {

    public interface Presenter extends BasePresenter {
        /**
         * init loads the first page; each loadMoreMessages call loads the next older page.
         */
        void init();

        void loadMoreMessages();

        void deleteMessage(Message message);

        void addToFavorite(Message message, int chatType, String address);
    }
}
