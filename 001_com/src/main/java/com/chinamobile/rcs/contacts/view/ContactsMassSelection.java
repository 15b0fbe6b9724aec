/*
 * Declares select-all, select-inverse and select-none operations for multi-selection views.
 */
package com.chinamobile.rcs.contacts.view;

/**
 * Class ContactsMassSelection
 */
public interface ContactsMassSelection {
    void selectAll();

    void selectInverse();

    void selectNone();
}
