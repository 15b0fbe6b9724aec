/*
 * Reads and writes a fixed 16-byte atom that follows the 8-byte record header. Its body holds a
 * build type int, a build level int, four single-byte flags and a delay time int. The byte
 * constructor decodes those fields at fixed offsets, and writeOut emits the same header and then
 * the fields in the same order and widths, so a parsed atom writes back its body layout unchanged.
 * A new atom starts with every field zero.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ParaBuild;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  用来保存关于动画效果的动画背景屬性以及动画在播放时的延迟时间信息
 *  (valid only if the corresponding paragraph is marked as “custom-animated”)
 */
public class ParaBuildAtom extends RecordAtom implements ParaBuild{

    /**
     * Constant for ParaBuildAtom
     */
    public static final int PARABUILDATOM = 0;
    /**
     * Record type returned by getRecordType and written into the header of a new atom.
     */
    public static final int TYPE = 0x2b09;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    /********** Fields ************/
    /** The raw data */
    private int m_paraBuild;
    private int m_buildLevel;
    /**
     * These four flags are one byte each in the body, at body offsets 8 to 11, between the two
     * leading ints and the trailing delay.
     */
    private byte m_animBackground;
    private byte m_reverse;
    private byte m_userSetAnimBackground;
    private byte m_automatic;
    private int m_delayTime;
    //////////////////////////////////////////////////////////////////////
    // Getters and Setters
    public int getParaBuild() {
        return m_paraBuild;
    }
    public void setParaBuild(int paraBuild) {
        this.m_paraBuild = paraBuild;
    }
    public int getBuildLevel() {
        return m_buildLevel;
    }
    public void setBuildLevel(int buildLevel) {
        this.m_buildLevel = buildLevel;
    }
    public byte getAnimBackground() {
        return m_animBackground;
    }
    public void setAnimBackground(byte animBackground) {
        this.m_animBackground = animBackground;
    }
    public byte getReverse() {
        return m_reverse;
    }
    public void setReverse(byte reverse) {
        this.m_reverse = reverse;
    }
    public byte getUserSetAnimBackground() {
        return m_userSetAnimBackground;
    }
    public void setUserSetAnimBackground(byte userSetAnimBackground) {
        this.m_userSetAnimBackground = userSetAnimBackground;
    }
    public byte getAutomatic() {
        return m_automatic;
    }
    public void setAutomatic(byte automatic) {
        this.m_automatic = automatic;
    }
    public int getDelayTime() {
        return m_delayTime;
    }
    public void setDelayTime(int delayTime) {
        this.m_delayTime = delayTime;
    }
    /********** Constructors ************/
    /**
     * Constructor for a new one
     */
    public ParaBuildAtom() {
        super();
        // The length is set to 16, which matches the body writeOut produces: three 4-byte ints
        // plus four single bytes.
        setOptions((short) 0x0001);
        setType((short) TYPE);
        setLength(16);
    }
    /**
     * Constructor for existing one
     *
     * @param source
     *            the byte array to read from
     * @param start
     *            position in the array to start reading the bytes from
     * @param len
     *            the number of bytes to read
     * @note 输入的长度是包括record头的长度
     */
    public ParaBuildAtom(byte[] source, int start, int len) {
        readHeader(source, start);
        // Every offset adds 8 to skip the header. For example, the delay time at body offset 12 is
        // read from start + 20.
        m_paraBuild = LittleEndian.getInt(source, start + 0 + 8);
        m_buildLevel = LittleEndian.getInt(source, start + 4 + 8);
        m_animBackground = source[start + 8 + 8];
        m_reverse = source[start + 9 + 8];
        m_userSetAnimBackground = source[start + 10 + 8];
        m_automatic = source[start + 11 + 8];
        m_delayTime = LittleEndian.getInt(source, start + 12 + 8);
    }
    /**
     * Write out the header, then the record
     */
    public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);
        writeLittleEndian(m_paraBuild, out);
        writeLittleEndian(m_buildLevel, out);
        // OutputStream.write(int) keeps only the low 8 bits, so a negative byte such as -1 is
        // still written as 0xFF and reads back as -1.
        out.write(m_animBackground);
        out.write(m_reverse);
        out.write(m_userSetAnimBackground);
        out.write(m_automatic);
        writeLittleEndian(m_delayTime, out);
    }

}
