/*
 * Contract for a tree node wrapping a SimpleDepartment, with child nodes, contact items, a depth
 * level, and settable expanded and selected flags.
 */
package com.ixvono.business.model.interfaces;

import com.ixvono.business.model.SimpleDepartment;

import java.util.ArrayList;

public interface IContactParent {
    SimpleDepartment wrapper();
    ArrayList<IContactParent> child();
    ArrayList<IContactItem> contacts();
    int level();
    boolean isExpanded();
    void setExpanded(boolean expanded);
    boolean selected();
    void setSelected(boolean select);
    CharSequence parentName();
    CharSequence personCount();
}
