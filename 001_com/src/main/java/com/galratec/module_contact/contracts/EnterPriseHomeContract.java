/*
 * Lets a presenter start loading and post updates back through its view, either as Android Message
 * objects or as bare integer what codes.
 */
package com.galratec.module_contact.contracts;

import android.os.Message;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface EnterPriseHomeContract {

    public interface View extends BaseView<Presenter> {
        void sendEmptyMessage(int messageType);

        void sendMessage(Message message);
    }

    public interface Presenter extends BasePresenter {

        void loadData();
        void updateEmptyMessage(int what);
    }
}
