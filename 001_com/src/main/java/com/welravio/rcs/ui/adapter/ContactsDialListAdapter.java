package com.welravio.rcs.ui.adapter;

/**
 * The dial page's contact list adapter that the older ContactsFragment keeps a field for; the fragment never sets
 * or calls it, so it holds nothing.
 */
public class ContactsDialListAdapter {
}
