// Stand-in for SwipeToLoadLayout's SwipeTrigger (com.aspsine:swipetoloadlayout, not on Maven Central):
// what the pull-to-refresh header is told while it is pulled, released and put back.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
