/*
 * Single-byte text whose string, when the base class holds none, is decoded from the raw bytes as
 * ISO-8859-1.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.emf.objects.base.Text;

import java.io.UnsupportedEncodingException;

public class TextA
	extends Text
{
	@Override
	protected int getCharLength(){
		return 1;
	}

	@Override
	public String getString(){
		String result;
		// Each byte maps to one character, so 5 bytes give a 5-character string.
		if(super.getString() == null){
			try {
				result = new String(getStringBytes(), "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				result = super.getString();
			}
		} else {
			result = super.getString();
		}
		return result;
	}
}
