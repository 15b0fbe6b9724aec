/*
 * Holds a scheme-index color for color animation as four ints: a model value, an index and two
 * reserved words. It can be built from explicit values or decoded from a packed byte buffer. It
 * has no serialization of its own and simply keeps whatever values it is given, reserved ones
 * included.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * Index形式的颜色对象，用于TimeColorBehaviorContainer中
 */
public class IndexSchemeColor {
    private int m_model;
    private int m_index;
    private int m_reserved1;
    private int m_reserved2;

    public IndexSchemeColor(int model, int index, int reserved1, int reserved2) {
        m_model = model;
        m_index = index;
        m_reserved1 = reserved1;
        m_reserved2 = reserved2;
    }
    /**
     * Decodes four little-endian ints at offsets 0, 4, 8 and 12, so the buffer needs at least 16
     * bytes starting at index 0.
     */
    public IndexSchemeColor(byte[] colorData) {
        m_model = LittleEndian.getInt(colorData, 0);
        m_index = LittleEndian.getInt(colorData, 4);
        m_reserved1 = LittleEndian.getInt(colorData, 8);
        m_reserved2 = LittleEndian.getInt(colorData, 12);
    }
    public int getModel() {
        return m_model;
    }
    public void setModel(int model) {
        this.m_model = model;
    }
    public int getIndex() {
        return m_index;
    }
    public void setIndex(int index) {
        this.m_index = index;
    }
    public int getReserved1() {
        return m_reserved1;
    }
    public void setReserved1(int reserved1) {
        this.m_reserved1 = reserved1;
    }
    public int getReserved2() {
        return m_reserved2;
    }
    public void setReserved2(int reserved2) {
        this.m_reserved2 = reserved2;
    }
}
