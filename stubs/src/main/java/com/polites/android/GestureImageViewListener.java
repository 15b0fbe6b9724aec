// Stand-in for the GestureImageView library (com.polites.android), not served by Maven Central:
// told of the touches, zooms, moves and long presses of the picture.
package com.polites.android;

public interface GestureImageViewListener {

    void onTouch(float x, float y);

    void onScale(float scale);

    void onPosition(float x, float y);

    void OnLongClick();
}
