/*
 * Reads the type attribute of a tblLayout element and reports the table layout as an integer
 * IntProperty to an observer that is held only through a weak reference.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblLayoutHandler extends OOXMLFixedTagAttrOnlyHandler {
  
	public interface ITblLayoutObserver {
		public void setTblLayout( IntProperty jc );
	}
		
	protected WeakReference<ITblLayoutObserver> _observer;
	
	public DocxTblLayoutHandler( ITblLayoutObserver observer ) {
		super("tblLayout");
		
		_observer = new WeakReference<ITblLayoutObserver>(observer);
	}
	
	public void StartParsingTag( String strName, Attributes attVals, OOXMLParser parser ) throws OOXMLException {
		super.StartParsingTag(strName, attVals, parser);
		
		// If the observer has already been collected, the handler returns early without reading
		// the attribute.
		ITblLayoutObserver observer = _observer.get();
		if( observer == null ) {
			return;
		}
		
		// 0 = auto layout, 1 = fixed layout
		String	strVal;
		strVal = getAttribute(attVals, "type", parser);
		// Only the exact string fixed gives 1. Any other value, including a different case such as
		// Fixed, is reported as 0, the auto layout.
		if( strVal.compareTo("fixed")!=0) {
			observer.setTblLayout( IntProperty.create(0) );
		} else {
			observer.setTblLayout( IntProperty.create(1) );
		}
	}
}
