// Stand-in for SwipeRecyclerView's menu item click listener, as the product's shrunk build named it (library
// relocated under com.velnonex, not served).
package com.velnonex.recyclerview.swipe;

public interface b {
    /**
     * A menu button was clicked: the row's closeable, the row's adapter position, the button's index in its menu,
     * and the menu's side (1 the left menu, -1 the right one).
     */
    void a(a_2 closeable, int adapterPosition, int menuPosition, int direction);
}
