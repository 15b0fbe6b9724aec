package com.welravio.rcs.template.listener;

/**
 * The actions of a template message's buttons (LInflaterUtil tells them with the button's data and the
 * user data the template was inflated with).
 */
public interface TemplateActionListener {
    void onOpenUrl(String url, String type, Object obj);

    void onCall(String number, Object obj);

    void onCopy(String data, Object obj);

    void onOpenApp(String data, Object obj);

    void onSendSms(String data, Object obj);

    /** Sends the data up to the account; isShow: as a message the user sees. */
    void onUpMeg(String data, boolean isShow, Object obj);
}
