/*
 * Holds empty view and presenter interfaces; nested without modifiers inside a class, they are
 * package-private.
 */
package com.galratec.module_contact.contracts;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public class EnterpriseSearchContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

    }

}
