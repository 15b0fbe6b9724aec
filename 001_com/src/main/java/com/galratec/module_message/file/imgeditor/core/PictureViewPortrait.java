/*
 * Contract for an on-screen object whose position, per-axis scale, overall scale, rotation, pivot
 * and size can be read, and whose position, scale and rotation can be set.
 */
package com.galratec.module_message.file.imgeditor.core;

/**
 * Depict a view
 */
public interface PictureViewPortrait {

    void setX(float x);

    float getX();

    void setY(float y);

    float getY();

    void setScaleX(float scaleX);

    float getScaleX();

    void setScaleY(float scaleY);

    float getScaleY();

    void setRotation(float rotation);

    float getRotation();

    float getScale();

    void setScale(float scale);

    void addScale(float diff);

    float getPivotX();

    float getPivotY();

    int getWidth();

    int getHeight();

}
