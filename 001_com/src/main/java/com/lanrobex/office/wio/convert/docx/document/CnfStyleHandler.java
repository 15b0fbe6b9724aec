/*
 * Reads the val attribute of a cnfStyle element, a 12-character string of binary digits, and
 * reports it to an observer as an int.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handles the &lt;cnfStyle&gt; tag. 
 * 
 */
public class CnfStyleHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxCnfStylebserver {
		void setCnfStyle(int cnfStyle);
	}
	
	/**
	 * Weakly held receiver of the decoded value.
	 */
	protected WeakReference<IDocxCnfStylebserver> _observer;
	
	public CnfStyleHandler(IDocxCnfStylebserver observer) {
		super("cnfStyle");
		if(observer != null) {
			_observer = new WeakReference<IDocxCnfStylebserver>(observer);
		}
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String val = getAttribute(atts, "val", parser);
		// A missing or empty val reports 0; a val of any length other than 0 or 12 reports
		// nothing.
		if(val == null || val.length() == 0) {
			_observer.get().setCnfStyle(0);
		} else if(val.length() == 12) {
			// Decode the 12-digit binary string into an integer.
			int val2 = 0;
			// Digits are read most significant first: each step shifts left, then sets the low bit
			// for '1', so any other character counts as 0. For example, "100000000001" gives 2048
			// + 1 = 2049.
			for(int i = 0; i < 12; i++) {
				val2 <<= 1;
				if(val.charAt(i) == '1') {
					val2 |= 1;
				}
			}
			_observer.get().setCnfStyle(val2);
		}
	}
}
