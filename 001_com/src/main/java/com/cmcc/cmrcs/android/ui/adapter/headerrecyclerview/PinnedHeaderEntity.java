package com.cmcc.cmrcs.android.ui.adapter.headerrecyclerview;

/**
 * One row of a list with pinned headers: its data (none for a header), its view type, and the name
 * of the header group it belongs to.
 */
public class PinnedHeaderEntity<T> {

    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;

    /**
     * All three fields are set once here and never change, so an entity keeps its row type and
     * group once it is in the list.
     */
    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }
}
