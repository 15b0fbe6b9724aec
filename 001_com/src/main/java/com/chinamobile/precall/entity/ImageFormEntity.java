package com.chinamobile.precall.entity;

/** A template's image element ("imageInfo"): shape code and size. */
public class ImageFormEntity {
    /**
     * All three are strings. Parse the shape to the int that EffectiveShapeView.changeShapeType
     * takes.
     */
    private String shape;
    private String width;
    private String height;

    public String getShape() {
        return shape;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
