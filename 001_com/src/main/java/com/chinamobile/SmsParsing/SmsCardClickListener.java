/*
 * Callbacks through which a card passes user actions back to the host: dialing, sending an SMS,
 * opening content, copying, URLs and deep links.
 */
package com.chinamobile.SmsParsing;

public interface SmsCardClickListener {

    void callPhoneNumber(String phoneNumber);

    void sendSouthBaseSms(String phoneNumber, String content);

    void openContent(String content, String iconUrl);

    void copyData(String content);

     void openUrl(String url, String name,String iconUrl);

    void openScheme(String deeplink);
}
