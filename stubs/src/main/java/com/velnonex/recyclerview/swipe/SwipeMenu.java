// Stand-in for SwipeRecyclerView's SwipeMenu (library relocated under com.velnonex, not served): the items of
// one side's menu, as SwipeMenuView reads them.
package com.velnonex.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
