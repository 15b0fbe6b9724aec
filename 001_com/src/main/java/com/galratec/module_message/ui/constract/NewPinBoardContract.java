/*
 * Contract for sending a new pin board. The presenter defines the status codes, and the view's
 * sendNewPinBoard must run on the main thread.
 */
package com.galratec.module_message.ui.constract;

import android.support.annotation.MainThread;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public class NewPinBoardContract {

    public static interface IPresenter extends BasePresenter{

        /**
         * Each code is the previous one plus one, so the values run from 1 here to 6 for full.
         */
        public static final int STATUS_MSG_SENDING = 1;
        public static final int STATUS_PIN_BOARD_SENDING = STATUS_MSG_SENDING +1;
        public static final int STATUS_PIN_BOARD_SUCCESS = STATUS_PIN_BOARD_SENDING +1;
        public static final int STATUS_MSG_FAIL = STATUS_PIN_BOARD_SUCCESS+1;
        public static final int STATUS_PIN_BOARD_FAIL = STATUS_MSG_FAIL+1;
        public static final int STATUS_PIN_BOARD_FULL = STATUS_PIN_BOARD_FAIL+1;

    }
    public static interface IView {

        @MainThread
        void sendNewPinBoard(int successOrNot);

    }
}
