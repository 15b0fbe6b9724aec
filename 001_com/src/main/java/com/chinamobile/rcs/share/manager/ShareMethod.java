/*
 * Declares the three share operations (text, image path, or web page), each reporting its outcome
 * through an IShareActionListener.
 */
package com.chinamobile.rcs.share.manager;

import com.chinamobile.rcs.share.util.IShareActionListener;

public interface ShareMethod {

    void shareText(String text, IShareActionListener listener);

    void shareImage(String imagePath, IShareActionListener listener);

    void shareWebPage(String title, String text, String imageUrl, String targetUrl, IShareActionListener listener);

}
