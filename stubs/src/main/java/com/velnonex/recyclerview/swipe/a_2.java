// Stand-in for SwipeRecyclerView's menu closeable, as the product's shrunk build named it (library relocated under
// com.velnonex, not served): what a menu click hands on to close the row's menu.
package com.velnonex.recyclerview.swipe;

public interface a_2 {
    /** Closes the open menu. */
    void a();
}
