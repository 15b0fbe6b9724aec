package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Version : 0 <br/>
 * Record Name: SlideSchemeColorSchemeAtom <br/>
 * Record TypeID: 0x7F0  <br/>
 * Synopsis: Contains information about the color scheme specified for this slide. <br/>
 * @note If this slide inherits their master color scheme, then no fields of this structure 
 * are used and could be invalid. The primary drawing object bitmaps MUST be 0. This record 
 * MUST contain the same order and type of color values as the SchemeListElementColorSchemeAtom 
 * structure of the master, if no such master of type SchemeListElementColorSchemeAtom exists, 
 * this record MUST specify all SlideSchemeColorSchemeAtom fields. Otherwise, fields not set 
 * by a SchemeListElementColorSchemeAtom record in the master MUST be set by the order and type 
 * of color values specified by the primary drawing object bitmap of the master. <br/> 
 */
public class SlideSchemeColorSchemeAtom extends RecordAtom {

	
	/** 公共部分 */
	
	public static final int TYPE = 0x07F0;
	
	@Override
	public long getRecordType() {
		return TYPE;
	}

    /**
     * Specifies that this container MUST only hold SlideSchemeColorSchemeAtom records.
     */
    public final static int SLIDESCHEMECOLORSCHEMEATOM = 1;
    
    /**
     * Specifies that this container MUST only hold SchemeListElementColorSchemeAtom records.
     */
    public final static int SCHEMELISTELEMENTCOLORSCHEMEATOM = 6;
   
    
    private int m_backgroundColorRGB;			//the background color of the slide
	private int m_textAndLinesColorRGB;			//ColorIndexStruct
	private int m_shadowsColorRGB;				//ColorIndexStruct	
	private int m_titleTextColorRGB;			//ColorIndexStruct	
	private int m_fillsColorRGB;				//ColorIndexStruct	
	private int m_accentColorRGB;				//ColorIndexStruct	
	private int m_accentAndHyperlinkColorRGB;	//ColorIndexStruct
	private int m_accentAndFollowingHyperlinkColorRGB;	//ColorIndexStruct
	
	
	public int getBackgroundColorRGB() {
		return m_backgroundColorRGB;
	}

	public void setBackgroundColorRGB(int backgroundColorRGB) {
		m_backgroundColorRGB = backgroundColorRGB;
	}

	public int getTextAndLinesColorRGB() {
		return m_textAndLinesColorRGB;
	}

	public void setTextAndLinesColorRGB(int textAndLinesColorRGB) {
		m_textAndLinesColorRGB = textAndLinesColorRGB;
	}

	public int getShadowsColorRGB() {
		return m_shadowsColorRGB;
	}

	public void setShadowsColorRGB(int shadowsColorRGB) {
		m_shadowsColorRGB = shadowsColorRGB;
	}

	public int getTitleTextColorRGB() {
		return m_titleTextColorRGB;
	}

	public void setTitleTextColorRGB(int titleTextColorRGB) {
		m_titleTextColorRGB = titleTextColorRGB;
	}

	public int getFillsColorRGB() {
		return m_fillsColorRGB;
	}

	public void setFillsColorRGB(int fillsColorRGB) {
		m_fillsColorRGB = fillsColorRGB;
	}

	public int getAccentColorRGB() {
		return m_accentColorRGB;
	}

	public void setAccentColorRGB(int accentColorRGB) {
		m_accentColorRGB = accentColorRGB;
	}

	public int getAccentAndHyperlinkColorRGB() {
		return m_accentAndHyperlinkColorRGB;
	}

	public void setAccentAndHyperlinkColorRGB(int accentAndHyperlinkColorRGB) {
		m_accentAndHyperlinkColorRGB = accentAndHyperlinkColorRGB;
	}

	public int getAccentAndFollowingHyperlinkColorRGB() {
		return m_accentAndFollowingHyperlinkColorRGB;
	}

	public void setAccentAndFollowingHyperlinkColorRGB(int accentAndFollowingHyperlinkColorRGB) {
		m_accentAndFollowingHyperlinkColorRGB = accentAndFollowingHyperlinkColorRGB;
	}

	
	/**
	 * idx runs from 0 to 7 in field order, with 0 the background and 7 the followed hyperlink; any
	 * other value throws ArrayIndexOutOfBoundsException.
	 */
	public int getColor(int idx){
		
		int[] clr = new int[]{	
				m_backgroundColorRGB, m_textAndLinesColorRGB, m_shadowsColorRGB,
				m_titleTextColorRGB, m_fillsColorRGB, m_accentColorRGB,
				m_accentAndHyperlinkColorRGB, m_accentAndFollowingHyperlinkColorRGB
				};
		
		return clr[idx];
	}
	
	
	/**
	 * The instance value records which kind of scheme this is; any other type leaves the header
	 * unset.
	 */
	public SlideSchemeColorSchemeAtom(int colorSchemeType){
		
		if((SLIDESCHEMECOLORSCHEMEATOM == colorSchemeType) || (SCHEMELISTELEMENTCOLORSCHEMEATOM == colorSchemeType)){

			setOptions((short) 0);
			// The instance is 1 for a slide scheme or 6 for a scheme list element, and it is
			// written in the header.
			setInstance(colorSchemeType);
			setType((short) TYPE);
			setLength(32);
			
			//使用默认值的话只对主要的副本进行初始化
			if(SLIDESCHEMECOLORSCHEMEATOM == colorSchemeType){
				 // Each color is a 32-bit little-endian value, so white is 0x00FFFFFF with a zero
				 // top byte.
				 m_backgroundColorRGB = 0x00FFFFFF;
				 m_textAndLinesColorRGB = 0x00000000;
				 m_shadowsColorRGB = 0x00808080;
				 m_titleTextColorRGB = 0x00000000;
				 m_fillsColorRGB = 0x00E3E0BB;
				 m_accentColorRGB = 0x00993333;
				 m_accentAndHyperlinkColorRGB = 0x00999900;
				 m_accentAndFollowingHyperlinkColorRGB = 0x0000CC99;
			}
			
		}
		
	}


    /**
     * Constructs the SlideSchemeColorSchemeAtom record from its source data 
     */
    public SlideSchemeColorSchemeAtom(byte[] source, int start, int len) {

        readHeader(source, start);  

        // Eight 4-bit-offset ints make 32 bytes; the source must hold start + 40 bytes.
        byte[] data = new byte[32];
        System.arraycopy(source, start + 8, data, 0, data.length);

        m_backgroundColorRGB = LittleEndian.getInt(data, 0);
        m_textAndLinesColorRGB = LittleEndian.getInt(data, 4);
        m_shadowsColorRGB = LittleEndian.getInt(data, 8);
        m_titleTextColorRGB = LittleEndian.getInt(data, 12);
        m_fillsColorRGB = LittleEndian.getInt(data, 16);
        m_accentColorRGB = LittleEndian.getInt(data, 20);
        m_accentAndHyperlinkColorRGB = LittleEndian.getInt(data, 24);
        m_accentAndFollowingHyperlinkColorRGB = LittleEndian.getInt(data, 28);
        
    }

    /**
     * Writes the record out into the given output stream.
     */
    @Override
	public void writeOut(OutputStream out) throws IOException {
    	
    	// The write order must stay the same as the read offsets 0 to 28 for the file to read
    	// back.
    	writeOutHeader(out);
    	
    	writeLittleEndian(m_backgroundColorRGB, out);
    	writeLittleEndian(m_textAndLinesColorRGB, out);
    	writeLittleEndian(m_shadowsColorRGB, out);
    	writeLittleEndian(m_titleTextColorRGB, out);
    	writeLittleEndian(m_fillsColorRGB, out);
    	writeLittleEndian(m_accentColorRGB, out);
    	writeLittleEndian(m_accentAndHyperlinkColorRGB, out);
    	writeLittleEndian(m_accentAndFollowingHyperlinkColorRGB, out);

    }
	
}
