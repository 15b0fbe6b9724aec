/*
 * Implements ColorScheme by asking the reference for its current scheme on every lookup and
 * delegating to it, so it holds no colors itself.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class ColorSchemeInherite implements ColorScheme ,Serializable{

	private static final long serialVersionUID = 1403916414384282744L;
	
	private ColorSchemeReference colorSchemeRef;
	
	public ColorSchemeInherite (ColorSchemeReference colorSchemeRef){
		this.colorSchemeRef = colorSchemeRef;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum colorIndex) {
		return colorSchemeRef.getColorScheme().getSchemeColor(colorIndex);
	}


}
