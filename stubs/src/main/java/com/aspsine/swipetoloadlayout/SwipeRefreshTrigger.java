// Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (com.aspsine:swipetoloadlayout, not on Maven Central).
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
