/*
 * Contract for the pin history list. The presenter adds nothing to BasePresenter, and the view
 * receives each loaded page with its number.
 */
package com.galratec.module_message.ui.constract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.ixvono.business.model.PinBoardMsg;

import java.util.ArrayList;

/**
 * 历史pin Contract
 */
public class PinBoardListContract {

    public static interface IPresenter extends BasePresenter{

    }
    public static interface IView {

        void loadDataFinish(ArrayList<PinBoardMsg> msgList,int pageNo);

    }
}
