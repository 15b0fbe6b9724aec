/*
 * Contact backup contract: the presenter fetches the network count, reports the local count and
 * runs an upload or download, and the view receives the count and progress with success and
 * failure tallies.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public interface ContactBackContract {

    public interface IView{
        void updateNetCount(int count);

        void updateProcess(int progress, int success, int faild);
    }

    public interface IPresenter extends BasePresenter{
        void startGetNetCount();
        boolean isRunning();
        int getLocalCount();
        void uploadOrDownload(int progress);
    }

}
