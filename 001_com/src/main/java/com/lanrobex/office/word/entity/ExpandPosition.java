/*
 * Names the eight resize handles around a selected object, plus a centre, a rotate handle and a
 * value meaning no handle. Each handle carries its index, the indexes of its mirror handles and a
 * label. computeFromXY turns a touch into one of these values. It tests the control points in
 * order and maps the first hit through AnchorPositions, so the control-point array is read in that
 * same clockwise order.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * ExpandPosition - 扩展位置
 */
public enum ExpandPosition {

    /**
     * Handle indexes run clockwise from the top-left corner, 0 through 7. The symmetric values
     * name the handle mirrored left to right (symmetricX) and top to bottom (symmetricY). So
     * TopLeft 0 pairs with TopRight 2 and with BottomLeft 6, and -1 marks a middle handle with no
     * mirror on that axis.
     */
    TopLeft     (0, 2, 6, "左上角"),       // 左上角
    TopMid      (1, -1, 5, "中上角"),     // 中上角
    TopRight    (2, 0, 4, "右上角"),      // 右上角
    BottomLeft  (6, 4, 0, "左下角"),    // 左下角
    BottomMid   (5, -1, 1, "中下角,改变高度"),  // 中下角
    BottomRight (4, 6, 2, "右下角,改变宽高"), // 右下角
    LeftMid     (7, 3, -1, "左中角"),    // 左中角
    RightMid    (3, 7, -1, "右中角,改变宽度"),   // 右中角

    /**
     * Centre and Rotate mirror onto themselves on both axes.
     */
    Center      (8, 8, 8, "中间"),

    Rotate      (9, 9, 9, "旋转"),       // 旋转

    /**
     * Only value built through the five-argument constructor, with expandable false; its 100
     * values lie outside the handle index range.
     */
    None        (100, 100, 100, false, "");     // 无效位置，什么都不干

    private boolean expandable = false;
    private int index = 0;
    private String desc;
    private int symmetricX = 0; // x轴对称点
    private int symmetricY = 0; // y轴对称点

    /**
     * Every other constant comes through here, so all of them, Centre and Rotate included, report
     * isExpandable() as true.
     */
    ExpandPosition(int index, int symmetricX, int symmetricY, String desc) {
        this.expandable = true;
        this.desc = desc;
        this.index = index;
        this.symmetricX = symmetricX;
        this.symmetricY = symmetricY;
    }


    ExpandPosition(int index, int symmetricX, int symmetricY, boolean expandable, String desc) {
        this.index = index;
        this.expandable = expandable;
        this.desc = desc;
        this.symmetricX = symmetricX;
        this.symmetricY = symmetricY;
    }


    public boolean isExpandable() {
        return expandable;
    }


    public String toDescString() {
        return String.format("dragable[%s],desc[%s]", String.valueOf(expandable), desc);
    }



    /**
     * 从touch点和控制点中，获取相应的拖拽位置
     * 这里的矩形为：touch点为中心
     * @param rects 控制点
     * @param x     中心点x
     * @param y     中心点y
     * @param distance 中心点到矩形4条边的距离
     * @return 返回拖拽位置
     */
    public static ExpandPosition computeFromXY(Point[] rects, int x, int y, int distance) {

        // Square of side 2*distance centred on the touch. Android's Rect.contains counts the left
        // and top edges but not the right and bottom, so with x=100, y=100 and distance=20 a point
        // at (80,119) hits but one at (120,100) does not.
        Rect rect = new Rect(x - distance, y - distance, x + distance, y + distance);

        // The first control point inside the square wins, and its array position selects the
        // constant, so rects[i] must be the point for AnchorPositions[i].
        for (int i = 0; i < rects.length; ++i) {
            if (rect.contains(rects[i].x, rects[i].y)) {
                return AnchorPositions[i];
            }
        }

        return None;
    }


    /*---------------- getter && setter ----------------*/
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Array position equals each constant's index field: the rim handles clockwise from 0 to 7,
     * then Centre 8 and Rotate 9.
     */
    static ExpandPosition[] AnchorPositions = {
            ExpandPosition.TopLeft,
            ExpandPosition.TopMid,
            ExpandPosition.TopRight,
            ExpandPosition.RightMid,
            ExpandPosition.BottomRight,
            ExpandPosition.BottomMid,
            ExpandPosition.BottomLeft,
            ExpandPosition.LeftMid,

            ExpandPosition.Center,

            ExpandPosition.Rotate,
    };


    public int getSymmetricX() {
        return symmetricX;
    }

    public int getSymmetricY() {
        return symmetricY;
    }
}
