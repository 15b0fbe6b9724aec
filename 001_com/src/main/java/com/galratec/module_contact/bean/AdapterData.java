package com.galratec.module_contact.bean;

import android.support.v7.widget.RecyclerView;

/**
 * One section of the contact selector's list: its adapter, and whether the section has a header
 * row and a footer row.
 */
public class AdapterData {
    private final RecyclerView.Adapter adapter;
    private final boolean hasTop;
    private final boolean hasBottom;

    /**
     * The adapter is held as given, so its rows change with it. Whether the section has a header
     * and a footer row is fixed for this object's life.
     */
    public AdapterData(RecyclerView.Adapter adapter, boolean hasTop, boolean hasBottom) {
        this.adapter = adapter;
        this.hasTop = hasTop;
        this.hasBottom = hasBottom;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public boolean isHasTop() {
        return hasTop;
    }

    public boolean isHasBottom() {
        return hasBottom;
    }
}
