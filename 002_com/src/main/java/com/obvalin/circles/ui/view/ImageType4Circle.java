/*
 * Enumerates four constants, ONE through FOUR, with no fields or methods.
 */
package com.obvalin.circles.ui.view;

enum ImageType4Circle {
    ONE,
    TWO,
    THREE,
    FOUR
}
