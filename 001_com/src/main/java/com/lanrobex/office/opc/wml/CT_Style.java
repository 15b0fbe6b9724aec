/*
 * Holds a style definition element: four optional attributes plus child elements kept in append
 * order. serialize writes the non-null attributes, then each child through its own serialize, then
 * closes the element. isValidateMember reports which child classes are accepted, but appendMember
 * stores any o without consulting it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Style extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable  public String type;
	@Nullable  public String styleId;
	/**
	 * Named default2 because default is a Java keyword. serialize writes it under the XML
	 * attribute name default.
	 */
	@Nullable  public String default2;
	@Nullable  public String customStyle;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * No validation or type routing happens here. Children live only in members and are written in
	 * insertion order.
	 */
	public void appendMember(OfficeElement o){
		members.add(o);
	}
	/**
	 * Matches by class only, so any CT_OnOff or CT_String passes whatever its tag name, and a null
	 * o yields false.
	 */
	public boolean isValidateMember(OfficeElement o){
		return CT_String.class.isInstance(o)|| CT_String.class.isInstance(o)
				|| CT_String.class.isInstance(o)
				|| CT_String.class.isInstance(o)
				|| CT_String.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_DecimalNumber.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_OnOff.class.isInstance(o)
				|| CT_LongHexNumber.class.isInstance(o)
				|| CT_PPrGeneral.class.isInstance(o)
				|| CT_RPr.class.isInstance(o)
				|| CT_TblPrBase.class.isInstance(o)
				|| CT_TrPr.class.isInstance(o)
				|| CT_TcPr.class.isInstance(o)
				|| CT_TblStylePr.class.isInstance(o);
	}
	@Override
	public void serialize(OfficeElement elem,XmlSerializer serializer, String tagName) {
		try{
			CT_Style gElem=(CT_Style)elem;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			if (gElem.type != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", gElem.type.toString());
			if (gElem.styleId != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId", gElem.styleId.toString());
			// Maps the field default2 back to the XML attribute name default.
			if (gElem.default2 != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default", gElem.default2.toString());
			if (gElem.customStyle != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyle", gElem.customStyle.toString());
			Iterator<OfficeElement> it = gElem.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el,serializer,el.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		}catch(Exception e){
			System.err.println("CT_Style");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
