/*
 * Holds a color-change amount for color animation as four ints: a model value followed by hue,
 * saturation and luminance. It can be built from explicit values or decoded from a packed byte
 * buffer, and it is otherwise only a mutable value holder with no way to write itself back out.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * HSL形式的颜色呈现的动画效果，用于TimeColorBehaviorContainer
 */
public class HSLColorBy {
    private int m_model;
    private int m_hue;
    private int m_saturation;
    private int m_luminance;

    public HSLColorBy(int model, int hue, int saturation, int luminance) {
        m_model = model;
        m_hue = hue;
        m_saturation = saturation;
        m_luminance = luminance;
    }
    /**
     * Reads four little-endian ints at offsets 0, 4, 8 and 12, so colorData must hold at least 16
     * bytes from index 0.
     */
    public HSLColorBy(byte[] colorData) {
        m_model = LittleEndian.getInt(colorData, 0);
        m_hue = LittleEndian.getInt(colorData, 4);
        m_saturation = LittleEndian.getInt(colorData, 8);
        m_luminance = LittleEndian.getInt(colorData, 12);
    }
    public int getModel() {
        return m_model;
    }
    public void setModel(int model) {
        this.m_model = model;
    }
    public int getHue() {
        return m_hue;
    }
    public void setHue(int hue) {
        this.m_hue = hue;
    }
    public int getSaturation() {
        return m_saturation;
    }
    public void setSaturation(int saturation) {
        this.m_saturation = saturation;
    }
    public int getLuminance() {
        return m_luminance;
    }
    public void setLuminance(int luminance) {
        this.m_luminance = luminance;
    }

}
