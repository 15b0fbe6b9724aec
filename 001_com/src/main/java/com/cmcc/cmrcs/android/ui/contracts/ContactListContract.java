/*
 * Groups an empty View interface, typed by its Presenter, and an empty Presenter interface.
 */
package com.cmcc.cmrcs.android.ui.contracts;

public class ContactListContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter {
    }
}
