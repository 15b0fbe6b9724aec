/*
 * Extends the card click callbacks with one more for a close-button click.
 */
package com.chinamobile.SmsParsing;

public interface SmsPopCardClickListener extends SmsCardClickListener {
    void closeBtnClick();
}
