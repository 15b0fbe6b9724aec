/*
 * Search list access: an item by position, plus a title and a bottom text.
 */
package com.galratec.module_contact.interfaces;

public interface ISearchAdapter {
    Object getItem(int positon);
    String getTitle();
    String getBottom();
}
