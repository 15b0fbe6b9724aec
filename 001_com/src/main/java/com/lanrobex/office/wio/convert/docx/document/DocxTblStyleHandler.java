/*
 * Reads the val attribute of a tblStyle element and passes the style name on unchanged.
 * DocxTblPrHandler is an observer that turns the name into a style id.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class DocxTblStyleHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface IDocxTblStyleObserver {
		
		public void setTblStyle( String strValue );
		
	
	}
	
	protected IDocxTblStyleObserver _observer;
	
	public DocxTblStyleHandler( IDocxTblStyleObserver observer ) {
		super("tblStyle");
		
		_observer = observer;
	}
	
	// read the table style
	public void StartParsingTag( String strName, Attributes attVals, OOXMLParser parser ) throws OOXMLException {
		super.StartParsingTag(strName, attVals, parser);
	
		String strValue;
		//notify the observer over this table style
		strValue = getAttribute(attVals, "val", parser);
		// A missing val produces no call. The observer is not checked for null, so one must be
		// supplied whenever val is present.
		if( strValue != null )
			_observer.setTblStyle(strValue);
	}
}
