/*
 * Parses the properties of one table cell. These are margin, text direction, anchor and overflow
 * attributes with defaults, plus six border line children, an optional 3D child, six fill children
 * and an extension list. setAttributes overwrites a default only when the attribute is present.
 * getHandlerWithSetMember creates the matching record for each child name, stores it in its field
 * and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableCellProperties extends ElementRecord{

	public CT_LineProperties lnL;
	public CT_LineProperties lnR;
	public CT_LineProperties lnT;
	public CT_LineProperties lnB;
	public CT_LineProperties lnTlToBr;
	public CT_LineProperties lnBlToTr;
	public CT_Cell3D cell3D;
	
	/**
	 * The six fill fields are independent. Each fill element sets only its own field, so a later
	 * fill of another kind does not clear an earlier one, and more than one can be non-null after
	 * parsing.
	 */
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	
	public CT_OfficeArtExtensionList extLst;
	
	/**
	 * These initial values remain whenever setAttributes finds no matching attribute, so a cell
	 * with no attributes keeps all of them. Margins are stored as parsed, without any unit
	 * conversion.
	 */
	public int marL = 91440;
	public int marR = 91440;
	public int marT = 45720;
	public int marB = 45720;
	public String vert = "horz";
	public String anchor = "t";
	public boolean anchorCtr = false;
	public String horzOverflow = "clip";
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException 
	{
		String val = attributes.getValue("marL");
		if ( val != null )
		{
			// Integer.parseInt throws NumberFormatException for a non-integer margin such as
			// "10.5". A value such as "-10" is accepted without a range check.
			marL = Integer.parseInt(val);
		}
		val = attributes.getValue("marR");
		if ( val != null )
		{
			marR = Integer.parseInt(val);
		}
		val = attributes.getValue("marT");
		if(val != null)
		{
			marT = Integer.parseInt(val);
		}
		val = attributes.getValue("marB");
		if(val != null)
		{
			marB = Integer.parseInt(val);
		}
		val = attributes.getValue("vert");
		if(val != null)
		{
			// String values are copied without validation, so an unrecognised vert, anchor or
			// horzOverflow text is kept as it is.
			this.vert = new String(val);
		}
		val = attributes.getValue("anchor");
		if(val != null)
		{
			this.anchor = new String(val);
		}
		val = attributes.getValue("anchorCtr");
		if(val != null)
		{
			// anchorCtr is true for "true" in any letter case or for "1". Any other present value,
			// such as "0", sets it to false.
			this.anchorCtr = Boolean.parseBoolean(val) || "1".equals(val);
		}
		val = attributes.getValue("horzOverflow");
		if(val != null)
		{
			this.horzOverflow = new String(val);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) 
	{
		// Each line name gets a new CT_LineProperties. A repeated element replaces the earlier
		// record in its field.
		if("lnL".equals(elementName))
         {
             lnL = new CT_LineProperties();
             return lnL;
         }
         else if("lnR".equals(elementName))
         {
             lnR = new CT_LineProperties();
             return lnR;
         }
         else if("lnT".equals(elementName))
         {
             lnT = new CT_LineProperties();
             return lnT;
         }
         else if("lnB".equals(elementName))
         {
             lnB = new CT_LineProperties();
             return lnB;
         }
         else if("lnTlToBr".equals(elementName))
         {
             lnTlToBr = new CT_LineProperties();
             return lnTlToBr;
         }
         else if("lnBlToTr".equals(elementName))
         {
             lnBlToTr = new CT_LineProperties();
             return lnBlToTr;
         }
         else if("cell3D".equals(elementName))
         {
             cell3D = new CT_Cell3D();
             return cell3D;
         }
         else if("noFill".equals(elementName))
         {
             noFill = new CT_NoFillProperties();
             return noFill;
         }
         else if("solidFill".equals(elementName))
         {
             solidFill = new CT_SolidColorFillProperties();
             return solidFill;
         }
         else if("gradFill".equals(elementName))
         {
             gradFill = new CT_GradientFillProperties();
             return gradFill;
         }
         else if("blipFill".equals(elementName))
         {
             blipFill = new CT_BlipFillProperties();
             return blipFill;
         }
         else if("pattFill".equals(elementName))
         {
             pattFill = new CT_PatternFillProperties();
             return pattFill;
         }
         else if("grpFill".equals(elementName))
         {
             grpFill = new CT_GroupFillProperties();
             return grpFill;
         }
         else if("extLst".equals(elementName))
         {
             extLst = new CT_OfficeArtExtensionList();
             return extLst;
         }
         else
         {
             // Any child name not listed above throws a RuntimeException, and the fields already
             // set stay as they are.
             throw new RuntimeException("Element 'CT_TableCellProperties' sholdn't have child element '" + elementName + "'!");
         }
	}
	
}
