/*
 * Declares a single no-argument load callback for implementers to run their loading work.
 */
package com.chinamobile.rcs.contacts.glide;

public interface BaseRunnable {

    void load();

}
