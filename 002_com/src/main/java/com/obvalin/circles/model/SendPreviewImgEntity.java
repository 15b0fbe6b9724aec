/*
 * Preview grid item: a thumbnail path, a category and an ImageType telling a real image cell
 * (Image) from an Add cell. toString lists all three fields.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

public class SendPreviewImgEntity implements Serializable{

    private static final long serialVersionUID = -2527353259799685894L;
    public String thumbPath;
    public int category;
    public ImageType type;
    
    public enum ImageType{
        Image,Add;
    }

    @Override
    public String toString() {
        return "SendPreviewImgEntity [thumbPath=" + thumbPath + ", category=" + category + ", type=" + type + "]";
    }
    
}
