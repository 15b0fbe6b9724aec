/*
 * Reads a pgSz start tag into a CT_PageSz and hands it to the consumer. Width, height and
 * orientation stay as strings, while code is converted to BigInteger through a long.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageSz;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PageSzHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IPageSzConsumer parentConsumer;
	/**
	 * One instance per handler; repeated StartParsingTag calls update and report the same object.
	 */
	private CT_PageSz pgSz;
	
	public PageSzHandler(IPageSzConsumer parentConsumer) {
		super("pgSz");
		this.parentConsumer = parentConsumer;
		this.pgSz = new CT_PageSz();
		this.pgSz.setTagName("pgSz");
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
	    throws OOXMLException 
	{
	    super.StartParsingTag(name, attrs, parser);
	    
	    String prefix = parser.GetNameSpaceByID(-1).getPrefix();
	    String value;
		if( (value = attrs.getValue(prefix + "w")) != null ) {
	        this.pgSz.w = value;
	    }
	    if( (value = attrs.getValue(prefix + "h")) != null ) {           
            this.pgSz.h = value;
        }
	    if( (value = attrs.getValue(prefix + "orient")) != null ) {           
            this.pgSz.orient = value;
        }
	    if( (value = attrs.getValue(prefix + "code")) != null ) {
            // A non-integer code, or one outside the long range, makes Long.parseLong throw
            // NumberFormatException, and addPageSz is then not reached.
            this.pgSz.code = BigInteger.valueOf(Long.parseLong(value));
        }

	    parentConsumer.addPageSz(pgSz);
	}

	public interface IPageSzConsumer {
        public void addPageSz(CT_PageSz pgSz);
	}
}
