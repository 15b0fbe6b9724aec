/*
 * Pairs a presenter that requests the message list with a view that receives either the response
 * or an error string.
 */
package com.obvalin.onlinehall.mvp.message;

import com.obvalin.onlinehall.base.BasePresenter;
import com.obvalin.onlinehall.base.BaseView;
import com.obvalin.onlinehall.http.response.bean.MessageResponse;

public interface MessageContract {

    interface Presenter extends BasePresenter {
        void getMessageList();
    }

    interface View extends BaseView<Presenter> {
        void doSuccess(MessageResponse response);
        void doFailue(String error);
    }
}
