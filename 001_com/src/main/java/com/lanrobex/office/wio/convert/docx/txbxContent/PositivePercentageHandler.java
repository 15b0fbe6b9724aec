/*
 * Reads the val attribute of a positive-percentage element, such as alphaMod or hueMod, into a
 * CT_PositivePercentage. The result is delivered to the parent at the start tag, since nothing
 * nested needs to be collected first.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;

import org.xml.sax.Attributes;

public class PositivePercentageHandler extends OOXMLFixedTagAttrOnlyHandler {
  public interface IPositivePercentageConsumer{
	  public void addPositivePercentage(CT_PositivePercentage positivePercentage);
  }
  private IPositivePercentageConsumer parentConsumer;
  private CT_PositivePercentage positivePercentage;

  public PositivePercentageHandler(IPositivePercentageConsumer parentConsumer2, String elementName){
	  super(-1000,elementName);
	  this.parentConsumer=parentConsumer2;
	  this.positivePercentage = new CT_PositivePercentage();
	  this.positivePercentage.setTagName(elementName);
  }

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String val = inAttrs.getValue("val");
    if (val != null) {
    	// The string is stored unparsed, so a value that is not a number is accepted here without
    	// error.
    	this.positivePercentage.val = val;
    }
    // The parent is called during start-tag handling, before the end tag of this element is seen.
    this.parentConsumer.addPositivePercentage(this.positivePercentage);
  }

}
