/*
 * Callback contract for announcing that an underlying data set has changed.
 */
package com.chinamobile.rcs.contacts.interfaces;

public interface DataSetnotify {
    public void notifyDataSet();
}
