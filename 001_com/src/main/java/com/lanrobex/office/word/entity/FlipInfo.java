/*
 * Holds one flip direction, vertical, horizontal or none, that hit targets record during a drag
 * and that drawables and commits read back; it starts as NONE_FLIP and reset returns it there.
 */
package com.lanrobex.office.word.entity;

/**
 * FlipInfo - 翻转信息
 *
 */
public class FlipInfo {

    private FlipType mFlipType;

    public enum FlipType {
        NONE_FLIP,
        VERTICAL_FLIP,
        HORIZONTAL_FLIP;
    }

    public FlipInfo() {
        reset();
    }

    public FlipInfo(FlipType flipType) {
        set(flipType);
    }

    public void reset() {
        mFlipType = FlipType.NONE_FLIP;
    }

    /**
     * True only while no flip has been set since construction or the last reset.
     */
    public boolean noneFlip() {
        return mFlipType == FlipType.NONE_FLIP;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType mFlipType) {
        this.mFlipType = mFlipType;
    }

    public void set(FlipType flipType) {
        mFlipType = flipType;
    }

    @Override
    public String toString() {
        return String.format("mFlipType[%s]", mFlipType.toString());
    }

}
