/*
 * Two-byte text that decodes its raw bytes as UTF-16LE when the base class holds no string.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.emf.objects.base.Text;

import java.io.UnsupportedEncodingException;

public class TextW
	extends Text
{
	public TextW(){
	}

	@Override
	protected int getCharLength(){
		return 2;
	}

	@Override
	public String getString(){
		String result;
		if(super.getString() == null){
			try {
				// Two bytes make each character, low byte first, so 10 bytes give 5 characters. On
				// an encoding error the bytes are decoded with the platform default charset.
				result = new String(getStringBytes(), "UTF-16LE");
			} catch (UnsupportedEncodingException e) {
				result = new String(getStringBytes());
			}
		} else {
			result = super.getString();
		}
		return result;
	}
}
