// Stand-in for SwipeRecyclerView's menu creator, as the product's shrunk build named it (library relocated under
// com.velnonex, not served).
package com.velnonex.recyclerview.swipe;

public interface i {
    /** Fills the left and right menus of a row of the given view type. */
    void a(g leftMenu, g rightMenu, int viewType);
}
