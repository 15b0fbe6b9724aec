package com.chinamobile.email.widget;

/**
 * A click on a row of the mail list, by the row's adapter position.
 */
public interface MailItemClickListener {
    /**
     * position counts from zero in the list's adapter.
     */
    void onItemClick(int position);
}
