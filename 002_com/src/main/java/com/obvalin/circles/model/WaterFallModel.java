/*
 * Describes one image result: its URL, pixel size, file size and encoded title, plus a select flag
 * for the UI.
 */
package com.obvalin.circles.model;

public class WaterFallModel extends BaseModel {

    private static final long serialVersionUID = 1L;
    /**
     * url地址
     */
    public String objURL;
    /**
     * 图片宽
     */
    public int width;
    /**
     * 图片高
     */
    public int height;
    /**
     * 文件大小 K字节
     */
    public String filesize;
    /**
     * 这个图片的编码
     */
    public String fromPageTitleEnc;
    /**
     * 是否选择此张图
     */
    public boolean select;

    @Override
    public String toString() {
        // select is left out of the printed text.
        return "WaterFallModel [objURL=" + objURL + ", width=" + width + ", height=" + height + ", filesize=" + filesize
                + ", fromPageTitleEnc=" + fromPageTitleEnc + "]";
    }

}
