/*
 * Label, image id and pixel size for one image category.
 */
package com.obvalin.circles.model;

public class WaterFallTypeModel extends BaseModel {
    private static final long serialVersionUID = 1L;
    public String typeName;
    public int imgId;
    public int width;
    public int height;

}
