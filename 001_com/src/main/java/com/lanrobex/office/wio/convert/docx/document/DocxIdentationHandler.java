/*
 * Reads the left, right, hanging and firstLine attributes of an ind element and reports each one
 * that is present to the observer as an IntProperty. Left is capped at MAX_SPACING and hanging is
 * negated. Absent attributes produce no call.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxIdentationHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IDocxIdentationObserver {
		void setLeftIndent( IntProperty indentTag );
		void setRightIndent( IntProperty indentTag	);
		/**
		 * Receives the hanging indent as a negated value.
		 */
		void setHangingIndent( IntProperty indentTag	);
		void setFirstLineIndent( IntProperty indentTag	);
	}

	/**
	 * Weak reference; if the observer has already been collected, StartParsingTag does nothing.
	 */
	protected WeakReference<IDocxIdentationObserver> _observer;

	public DocxIdentationHandler(IDocxIdentationObserver observer) {
		super("ind");
		if( observer != null )
			_observer = new WeakReference<IDocxIdentationObserver>(observer);
	}
	
	/**
	 * Upper bound for the left indent only; right, hanging and first-line values are not capped.
	 */
	protected static final int MAX_SPACING = 200;	
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		IDocxIdentationObserver observer = _observer.get();
		if( observer != null ) {
			String sNS = aParser.GetNameSpaceByID(-1).getPrefix();
			String temp_sInt;
			// A single OOXMLIntegerValue is reused, reinitialised from each attribute string
			// before it is read.
			OOXMLIntegerValue temp = new OOXMLIntegerValue();
			temp_sInt = atts.getValue( sNS + "left" );
			if( temp_sInt != null ) {
				temp.InitFormString(temp_sInt);
				IntProperty tens = IntProperty.create(temp.GetValue().intValue());
				//the maximum left indent 
				if(tens != null  && tens.getValue() > MAX_SPACING)
				{
					tens = IntProperty.create(MAX_SPACING);
				}
				observer.setLeftIndent(tens);
			}
			temp_sInt = atts.getValue( sNS + "right" );
			if( temp_sInt != null ) {
				temp.InitFormString(temp_sInt);
				IntProperty tips = IntProperty.create(temp.GetValue().intValue());
				observer.setRightIndent(tips);
			}
			temp_sInt = atts.getValue( sNS + "hanging" );
			if( temp_sInt != null ) {
				temp.InitFormString(temp_sInt);
				// The negation follows the observer contract, so hanging="360" is reported as
				// -360.
				IntProperty thir = IntProperty.create(-temp.GetValue().intValue());
				observer.setHangingIndent(thir);
			}
			temp_sInt = atts.getValue( sNS + "firstLine" );
			if( temp_sInt != null ) {
				temp.InitFormString(temp_sInt);
				IntProperty tfl = IntProperty.create(temp.GetValue().intValue());
				observer.setFirstLineIndent(tfl);
			}
		}
	}
}
