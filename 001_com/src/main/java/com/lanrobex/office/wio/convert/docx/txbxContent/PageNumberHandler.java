/*
 * Builds a CT_PageNumber from a pgNumType start tag and passes it to the consumer. fmt and chapSep
 * are kept as strings, while start and chapStyle are parsed as longs and wrapped in BigInteger.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageNumber;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PageNumberHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IPageNumberConsumer parentConsumer;
	private CT_PageNumber pgNumType;
	
	public PageNumberHandler(IPageNumberConsumer parentConsumer) {
		super("pgNumType");
		this.parentConsumer = parentConsumer;
		this.pgNumType = new CT_PageNumber();
		this.pgNumType.setTagName("pgNumType");
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
	    throws OOXMLException 
	{
	    super.StartParsingTag(name, attrs, parser);
	    
	    String prefix = parser.GetNameSpaceByID(-1).getPrefix();
	    String value;
		if( (value = attrs.getValue(prefix + "fmt")) != null ) {
	        this.pgNumType.fmt = value;
	    }
	    if( (value = attrs.getValue(prefix + "start")) != null ) {           
            // Long.parseLong throws NumberFormatException for text such as "1.5" or for a value
            // beyond the long range; the exception is unchecked, so it leaves StartParsingTag
            // before the consumer is called.
            this.pgNumType.start = BigInteger.valueOf(Long.parseLong(value));
        }
	    if( (value = attrs.getValue(prefix + "chapStyle")) != null ) {
            this.pgNumType.chapStyle = BigInteger.valueOf(Long.parseLong(value));
        }
	    if( (value = attrs.getValue(prefix + "chapSep")) != null ) {           
            this.pgNumType.chapSep = value;
        }

	    // Reached only when each numeric attribute that is present has parsed.
	    parentConsumer.addPgNumType(pgNumType);
	}

	public interface IPageNumberConsumer {
        public void addPgNumType(CT_PageNumber pgNumType);
	}
}
