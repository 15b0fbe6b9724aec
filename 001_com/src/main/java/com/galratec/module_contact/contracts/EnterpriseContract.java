/*
 * Declares a view that shows either a failure or a list of BaseModel results, with a show-more
 * flag and an int source. The presenter adds nothing beyond BasePresenter.
 */
package com.galratec.module_contact.contracts;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.model.BaseModel;

import java.util.List;

public interface EnterpriseContract {
    public interface View extends BaseView<Presenter> {
        public void showFail();
        public void showResult(List<BaseModel> models, boolean isShowMore, int from);
    }

    public interface Presenter extends BasePresenter {

    }
}
