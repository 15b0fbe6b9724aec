/*
 * Maps raster-operation codes to objects that combine destination, source and pattern colors; the
 * table is filled once at class load and only read afterwards.
 */
package com.lanrobex.mfconverter.raster;

import com.lanrobex.mfconverter.emf.enums.Rop3Enum;

import java.util.HashMap;

public class Rop3Operations {
	private static Rop3Operation default_ = new Rop3SrcCopy();
	
	private static HashMap rop3operations = new HashMap();
	
	static {
		rop3operations.put(Rop3Enum.SRCPAINT, new Rop3SrcPaint());
		rop3operations.put(Rop3Enum.SRCAND, new Rop3SrcAnd());
		rop3operations.put(Rop3Enum.SRCERASE, new Rop3SrcErase());
		rop3operations.put(Rop3Enum.SRCINVERT, new Rop3SrcInvert());
		rop3operations.put(Rop3Enum.DSTINVERT, new Rop3DstInvert());
		rop3operations.put(Rop3Enum.PATINVERT, new Rop3PatInvert());
		rop3operations.put(Rop3Enum.SRCCOPY, new Rop3SrcCopy());
	}
	
	
	public static Rop3Operation get(Rop3Enum index) {
		Rop3Operation operation = (Rop3Operation) rop3operations.get(index);
		// Codes without an entry, null included, get the shared source-copy default instead of
		// null.
		if(operation == null) {
			operation = default_;
		}
		return operation;
	}
	
}
