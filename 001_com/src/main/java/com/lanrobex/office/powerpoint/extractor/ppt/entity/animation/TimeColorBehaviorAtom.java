/*
 * Reads and writes an atom body made of a 4-byte flag word followed by three raw 16-byte color
 * structures (by, from, to), 52 bytes in all. The structures are kept as byte arrays and
 * interpreted only when asked. Each typed getter reads the first little-endian int of its array as
 * a color model and either wraps the array in the matching color class or returns null when the
 * model differs. writeOut emits the header, the flags and the three arrays in the order they were
 * read.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeColorBehaviorAtom extends RecordAtom{
	public static final int TIMECOLORBEHAVIORATOM = 0;
	public static final int TYPE = 61749;
	
	public static final int fByPropertyUsed = 0x01;
	public static final int fFromPropertyUsed = 0x02;
	public static final int fToPropertyUsed = 0x04;
	public static final int fColorSpacePropertyUsed = 0x08;
	public static final int fDirectionPropertyUsed = 0x10;
	
	public static final int RGBCOLOR_MODEL = 0;
	public static final int HSLCOLORBY_MODEL = 1;
	public static final int INDEXSCHEMECOLOR_MODEL = 2;
	
	/**
	 * Each color structure is 16 bytes, and both the offsets used in parsing and the default
	 * length depend on this value.
	 */
	public static final int COLOR_STRUCT_SIZE = 16;
	
	public static final int RGBCOLORBY_MODEL = 0;
	
	private int m_flags;
	private byte[] m_colorBy;
	private byte[] m_colorFrom;
	private byte[] m_colorTo;

	@Override
	public long getRecordType() {
		return TimeColorBehaviorAtom.TYPE;
	}
	
	public TimeColorBehaviorAtom(){
		super();
		setOptions((short)((TimeColorBehaviorAtom.TIMECOLORBEHAVIORATOM << 4) | 0));
		setType((short)TimeColorBehaviorAtom.TYPE);
		// 4 + 16 + 16 + 16 = 52 bytes: the flag word plus three color structures.
		setLength(4 + COLOR_STRUCT_SIZE + COLOR_STRUCT_SIZE + COLOR_STRUCT_SIZE);
		m_colorBy = new byte[COLOR_STRUCT_SIZE];
		// New Java byte arrays already start at zero, so after this every byte is 0 and each
		// structure reads as model 0, the RGB model.
		for(int i = 0;i != m_colorBy.length;++i){
			m_colorBy[i] = 0;
		}
		m_colorFrom = new byte[COLOR_STRUCT_SIZE];
		for(int i = 0;i != m_colorFrom.length;++i){
			m_colorFrom[i] = 0;
		}
		m_colorTo = new byte[COLOR_STRUCT_SIZE];
		for(int i = 0;i != m_colorTo.length;++i){
			m_colorTo[i] = 0;
		}
	}
	
	/**
	 * Flags are read at start + 8, colorBy at start + 12, colorFrom at start + 28 and colorTo at
	 * start + 44, so source must hold at least start + 60 bytes; len is not consulted.
	 */
	public TimeColorBehaviorAtom(byte[] source, int start, int len){
		readHeader(source, start);
		m_flags = LittleEndian.getInt(source, start + 0 + 8);
		m_colorBy = new byte[COLOR_STRUCT_SIZE];
		System.arraycopy(source, start + 4 + 8, m_colorBy, 0, m_colorBy.length);
		m_colorFrom = new byte[COLOR_STRUCT_SIZE];
		System.arraycopy(source, start + 4 + COLOR_STRUCT_SIZE + 8, m_colorFrom, 0, m_colorFrom.length);	
		m_colorTo = new byte[COLOR_STRUCT_SIZE];
		System.arraycopy(source, start + 4 + COLOR_STRUCT_SIZE + COLOR_STRUCT_SIZE + 8, m_colorTo, 0, m_colorTo.length);
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int flags) {
		this.m_flags = flags;
	}

	public boolean isByPropertyUsed(){
		return getFlag(TimeColorBehaviorAtom.fByPropertyUsed);
	}

	public void setByPropertyUsed(){
		
	}

	public boolean isFromPropertyUsed(){
		return getFlag(TimeColorBehaviorAtom.fFromPropertyUsed);
	}

	public boolean isToPropertyUsed(){
		return getFlag(TimeColorBehaviorAtom.fToPropertyUsed);
	}

	public boolean isColorSpacePropertyUsed(){
		return getFlag(TimeColorBehaviorAtom.fColorSpacePropertyUsed);
	}

	public boolean isDirectionPropertyUsed(){
		return getFlag(TimeColorBehaviorAtom.fDirectionPropertyUsed);
	}

	public boolean getFlag(int bit){
		return (getFlags() & bit) != 0;
	}

	/**
	 * Example: with flags 0x06, setFlag(fToPropertyUsed, false) gives 0x06 & ~0x04 = 0x02, and the
	 * from bit stays set.
	 */
	public void setFlag(int bit, boolean value){
		int flags = getFlags();
		if(value){
			flags |= bit;
		}else{
			flags &= (~bit);
		}
		setFlags(flags);
	}

	public byte[] getColorBy() {
		return m_colorBy;
	}
	
	/**
	 * Example: if the first four bytes of colorBy decode to 0, this returns an RGBColorBy over the
	 * array; if they decode to 1, it returns null and getHSLColorBy returns the wrapper instead.
	 * At most one of the three "by" getters is non-null at a time.
	 */
	public RGBColorBy getRGBColorBy(){
		int model = LittleEndian.getInt(m_colorBy, 0);
		return model == TimeColorBehaviorAtom.RGBCOLOR_MODEL?new RGBColorBy(m_colorBy):null;
	}

	public HSLColorBy getHSLColorBy(){
		int model = LittleEndian.getInt(m_colorBy, 0);
		return TimeColorBehaviorAtom.HSLCOLORBY_MODEL == model?new HSLColorBy(m_colorBy):null;
	}

	public IndexSchemeColor getIndexSchemeColorBy(){
		int model = LittleEndian.getInt(m_colorBy, 0);
		return TimeColorBehaviorAtom.INDEXSCHEMECOLOR_MODEL == model?new IndexSchemeColor(m_colorBy):null;
	}

	/**
	 * The from and to colors offer only RGB and index-scheme views; any other model makes both of
	 * their getters return null.
	 */
	public RGBColor getRGBColorFrom(){
		int model = LittleEndian.getInt(m_colorFrom, 0);
		return model == TimeColorBehaviorAtom.RGBCOLOR_MODEL?new RGBColor(m_colorFrom):null;
	}

	public IndexSchemeColor gerIndexSchemeColorFrom(){
		int model = LittleEndian.getInt(m_colorFrom, 0);
		return TimeColorBehaviorAtom.INDEXSCHEMECOLOR_MODEL == model?new IndexSchemeColor(m_colorFrom):null;
	}

	public RGBColor getRGBColorTo(){
		int model = LittleEndian.getInt(m_colorTo, 0);
		return model == TimeColorBehaviorAtom.RGBCOLOR_MODEL?new RGBColor(m_colorTo):null;
	}

	public IndexSchemeColor getIndexSchemeColorTo(){
		int model = LittleEndian.getInt(m_colorTo, 0);
		return TimeColorBehaviorAtom.INDEXSCHEMECOLOR_MODEL == model?new IndexSchemeColor(m_colorTo):null;
	}

	/**
	 * The array is kept by reference and written whole by writeOut, while the recorded length is
	 * not recalculated, so callers are expected to pass exactly 16 bytes.
	 */
	public void setColorBy(byte[] colorBy) {
		this.m_colorBy = colorBy;
	}

	public byte[] getColorFrom() {
		return m_colorFrom;
	}

	public void setColorFrom(byte[] colorFrom) {
		this.m_colorFrom = colorFrom;
	}

	public byte[] getColorTo() {
		return m_colorTo;
	}

	public void setColorTo(byte[] colorTo) {
		this.m_colorTo = colorTo;
	}
	
	/**
	 * Arrays are written raw, with no byte-order conversion, because they were copied raw from the
	 * source.
	 */
	public void writeOut(OutputStream out) throws IOException{
		writeOutHeader(out);
		writeLittleEndian(m_flags, out);
		
		out.write(m_colorBy);
		out.write(m_colorFrom);
		out.write(m_colorTo);
	}
}
