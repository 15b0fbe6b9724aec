package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds up to four border records for a div, one per side, filled as children arrive; the element
 * carries no attributes of its own.
 */
public class CT_DivBdr extends ElementRecord{
	public CT_Border top;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border right;
	
	public CT_DivBdr(){
	}

	/**
	 * Empty: any attributes on this element are ignored.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName){

		ElementRecord er = null;
		
		// Each side keeps only its latest child, and a side that never arrives stays null. Any
		// other name throws RuntimeException.
		if("top".equals(localName)){
			this.top = new CT_Border();
			er = top;
		}
		else if("left".equals(localName)){
			this.left = new CT_Border();
			er = left;
		}
		else if("bottom".equals(localName)){
			this.bottom = new CT_Border();
			er = bottom;
		}
		else if("right".equals(localName)){
			this.right = new CT_Border();
			er = right;
		}
		else{
			throw new RuntimeException("Element 'CT_DivBdr' sholdn't have child element " + "'" + localName + "'!");
		}
		return er;
	}
}
