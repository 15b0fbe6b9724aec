// Stand-in for SwipeRecyclerView's SwipeMenu, as the product's shrunk build named it (library relocated under
// com.velnonex, not served): the buttons of one side's menu.
package com.velnonex.recyclerview.swipe;

public class g extends SwipeMenu {
    /** Adds a button. */
    public void a(j item) {
        addMenuItem(item);
    }
}
