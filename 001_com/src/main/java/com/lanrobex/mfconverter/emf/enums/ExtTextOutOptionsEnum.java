package com.lanrobex.mfconverter.emf.enums;

public enum ExtTextOutOptionsEnum {
	ETO_OPAQUE(0x00000002),
	ETO_CLIPPED(0x00000004),
	ETO_GLYPH_INDEX(0x00000010),
	ETO_RTLREADING(0x00000080),
	ETO_NO_RECT(0x00000100),
	ETO_SMALL_CHARS(0x00000200),
	ETO_NUMERICSLOCAL(0x00000400),
	ETO_NUMERICSLATIN(0x00000800),
	ETO_IGNORELANGUAGE(0x00001000),
	ETO_PDY(0x00002000),
	ETO_REVERSE_INDEX_MAP(0x00010000);
	
	private int val;
	
	/**
	 * Compares the whole value for equality, so it finds only one flag at a time; a combined mask
	 * such as 0x6 (ETO_OPAQUE plus ETO_CLIPPED) returns null, and callers must test the bits
	 * themselves.
	 */
	public static ExtTextOutOptionsEnum findByVal(int val)
	{
		for(ExtTextOutOptionsEnum mapModeEnum : ExtTextOutOptionsEnum.values())
		{
			if(mapModeEnum.getVal()==val) return mapModeEnum;
		}
		return null;
	}
	
	private ExtTextOutOptionsEnum(int i)
	{
		val=i;
	}

	public int getVal() {
		return val;
	}
}
