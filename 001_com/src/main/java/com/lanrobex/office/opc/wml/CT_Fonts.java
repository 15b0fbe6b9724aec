/*
 * Models a run-fonts element whose nine attributes are all optional strings: a hint, four font
 * names and four theme references. serialize writes the start tag, then each attribute whose field
 * is non-null in a fixed order, then each appended child, then the end tag. With every field null
 * the output is a bare tag with no attributes. Errors are printed and not rethrown.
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
public class CT_Fonts extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute name="hint" type="ST_Hint"
	 * </code>
	 */
	public @Nullable String hint;
	/**
	 * <code>
	 * xsd:attribute name="ascii" type="ST_String"
	 * </code>
	 */
	public @Nullable String ascii;
	/**
	 * <code>
	 * xsd:attribute name="hAnsi" type="ST_String"
	 * </code>
	 */
	public @Nullable String hAnsi;
	/**
	 * <code>
	 * xsd:attribute name="eastAsia" type="ST_String"
	 * </code>
	 */
	public @Nullable String eastAsia;
	/**
	 * <code>
	 * xsd:attribute name="cs" type="ST_String"
	 * </code>
	 */
	public @Nullable String cs;
	/**
	 * <code>
	 * xsd:attribute name="asciiTheme" type="ST_Theme"
	 * </code>
	 */
	public @Nullable String asciiTheme;
	/**
	 * <code>
	 * xsd:attribute name="hAnsiTheme" type="ST_Theme"
	 * </code>
	 */
	public @Nullable String hAnsiTheme;
	/**
	 * <code>
	 * xsd:attribute name="eastAsiaTheme" type="ST_Theme"
	 * </code>
	 */
	public @Nullable String eastAsiaTheme;
	/**
	 * <code>
	 * xsd:attribute name="cstheme" type="ST_Theme"
	 * </code>
	 */
	public @Nullable String cstheme;

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		
	}

	public boolean isValidateMember(OfficeElement member) {
		// fails on a null member
		member.getClass();
		// No child class is accepted, so every non-null member gives false.
		return false;
	}

	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_Fonts el = (CT_Fonts)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // Attributes are written in a fixed order: hint, then the four names, then the four
            // themes. A null field is skipped, never written as an empty value.
            if(el.hint != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hint", el.hint.toString());
            if(el.ascii != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ascii", el.ascii.toString());
            if(el.hAnsi != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsi", el.hAnsi.toString());
            if(el.eastAsia != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia", el.eastAsia.toString());
            if(el.cs != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cs", el.cs.toString());
            if(el.asciiTheme != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "asciiTheme", el.asciiTheme.toString());
            if(el.hAnsiTheme != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsiTheme", el.hAnsiTheme.toString());
            if(el.eastAsiaTheme != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsiaTheme", el.eastAsiaTheme.toString());
            if(el.cstheme != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cstheme", el.cstheme.toString());
            // Children follow the attribute calls because XmlSerializer accepts attributes only
            // directly after startTag.
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            // The error is printed and swallowed; the method returns normally.
            System.err.println("CT_Fonts");
            System.err.println(error);
      
        }
    }
	


}
