/*
 * Same do-not-disturb presenter calls as the one-to-one settings contract, applied to PC messages.
 * The view shows the switch and whether an update succeeded, with no theme thumbnail call.
 */
package com.galratec.module_message.ui.constract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

/**
 * PC端消息设置
 */
public interface PcMessageSettingContract {

    interface Presenter extends BasePresenter {
        void setUndisturbSettingServer(String remoteId, String undisturb);

        void setUndisturbSettingLocal(String remoteId, boolean undisturb);

        boolean getUndisturbSetting(String remoteId);

    }

    interface View extends BaseView<Presenter> {

        void setUndisturbSwitch(boolean isOpen);

        void updateUndisturbFinish(boolean isSuccess);

    }
}
