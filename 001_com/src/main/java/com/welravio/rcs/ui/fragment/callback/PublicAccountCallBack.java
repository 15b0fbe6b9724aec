package com.welravio.rcs.ui.fragment.callback;

/** The public account's chat screen, as its message list calls it: open the account's card. */
public interface PublicAccountCallBack {
    /**
     * This takes no account, because the screen already knows which account it shows.
     */
    void showPlatformDetail();
}
