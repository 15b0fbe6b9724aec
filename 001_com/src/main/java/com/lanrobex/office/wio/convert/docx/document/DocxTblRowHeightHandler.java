/*
 * Reads the val and hRule attributes of a trHeight element and reports each one as an integer
 * IntProperty to an observer held by a strong reference. Each attribute is reported only when
 * present, and nothing is read when the observer is null.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import org.xml.sax.Attributes;

public class DocxTblRowHeightHandler extends OOXMLFixedTagAttrOnlyHandler {


	public interface IDocxTableRowHeightObserver {
		
		public void setTableRowHRule ( IntProperty property );
		public void setTableRowHeight ( IntProperty property );
		
	}
	
	protected IDocxTableRowHeightObserver _observer;
	
	public DocxTblRowHeightHandler( IDocxTableRowHeightObserver observer ) {
		super("trHeight");
		
		_observer = observer;
	}
	
	// read the row height and its height rule
	public void StartParsingTag( String strName, Attributes attVals, OOXMLParser parser ) throws OOXMLException {
		super.StartParsingTag(strName, attVals, parser);
	
		String strValue;
		//notify the observer over this row height
		if( _observer!=null ) {
			strValue = getAttribute(attVals, "val", parser);
			if( strValue != null ) {
				OOXMLIntegerValue intVal = new OOXMLIntegerValue();
				intVal.InitFormString(strValue);
				// The string is parsed by OOXMLIntegerValue, and its int value is what the
				// observer receives. The height is reported before the rule.
				_observer.setTableRowHeight( IntProperty.create(intVal.GetValue().intValue()));
			}
			//now read the height rule
			strValue = getAttribute(attVals, "hRule", parser);
			if( strValue != null ) {
				//valid values  "auto", "exact", "atLeast"
				int height = 0;
				
				// auto gives 0, exact gives 1 and atLeast gives 2. Any other string keeps the
				// initial 0 and is reported the same way as auto.
				if(strValue.compareTo("auto")==0) {
					height = 0;
				} else 
				if(strValue.compareTo("exact")==0) {
					height = 1;
				} else 
				if(strValue.compareTo("atLeast")==0) {
					height = 2;
				}
				_observer.setTableRowHRule(IntProperty.create(height));

			}
		}
	}
}
