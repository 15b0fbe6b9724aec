/*
 * Callbacks for a tapped URL or a tapped phone number inside text.
 */
package com.chinamobile.SmsParsing;

public interface TextViewLinkListener {

    void clickUrl(String url);

    void clickPhone(String phone);
}
