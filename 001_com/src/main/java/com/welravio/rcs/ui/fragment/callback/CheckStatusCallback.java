package com.welravio.rcs.ui.fragment.callback;

/** What a conversation screen is told by its message list (MessageAdapter) about choosing rows. */
public interface CheckStatusCallback {

    /** The list touched its header (pull-down) area: the screen hides the keyboard. */
    void setHeaderEnable(boolean isEnable);

    /** The list entered (true) or left (false) choosing messages to forward. */
    void setForwardModel(boolean isChooseForwardModel);

    /** One row was checked (true) or unchecked (false) while choosing. */
    void setOnCheckStatusChanged(boolean isChecked);

    /** The list entered (true) or left (false) choosing messages to delete. */
    void setChooseModel(boolean isChooseModel);

    /** A sender's portrait was long-pressed. */
    void doPortraitLongClick(String address, String name);
}
