/*
 * Declares an empty public presenter class that has no fields, constructors or methods.
 */
package com.cmcc.cmrcs.android.ui.presenters;

public class PureContactsListViewPresenter {
}
