/*
 * Describes one font entry: its required name attribute and up to eleven optional child records,
 * including alternate name, panose, charset, family, pitch, signature and four embedded-font
 * relations. setAttributes copies the name. getHandlerWithSetMember matches the child's local
 * name, creates the record, keeps it in its field and returns it. Unknown children throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Font extends ElementRecord {
    public String name;
    public CT_String altName;
    public CT_Panose panose1;
    public CT_UcharHexNumber charset;
    public CT_FontFamily family;
    public CT_OnOff notTrueType;
    public CT_Pitch pitch;
    public CT_FontSig sig;
    /**
     * The four embed fields hold separate records for the regular, bold, italic and bold-italic
     * styles, and each is filled only when its own child appears.
     */
    public CT_FontRel embedRegular;
    public CT_FontRel embedBold;
    public CT_FontRel embedItalic;
    public CT_FontRel embedBoldItalic;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String name = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
        // name must be present: a null from getValue makes new String throw NullPointerException.
        this.name = new String(name);
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	// Matching compares the local name exactly and is case-sensitive, so a child with
    	// different casing falls through to the exception.
    	if("altName".equals(localName)){
    		altName = new CT_String(); 
    		tmp = altName;
    	}else if("panose1".equals(localName)){
    		panose1 = new CT_Panose(); 
    		tmp = panose1;
    	}else if("charset".equals(localName)){
    		charset = new CT_UcharHexNumber(); 
    		tmp = charset;
    	}else if("family".equals(localName)){
    		family = new CT_FontFamily(); 
    		tmp = family;
    	}else if("notTrueType".equals(localName)){
    		notTrueType = new CT_OnOff(); 
    		tmp = notTrueType;
    	}else if("pitch".equals(localName)){
    		pitch = new CT_Pitch(); 
    		tmp = pitch;
    	}else if("sig".equals(localName)){
    		sig = new CT_FontSig(); 
    		tmp = sig;
    	}else if("embedRegular".equals(localName)){
    		embedRegular = new CT_FontRel(); 
    		tmp = embedRegular;
    	}else if("embedBold".equals(localName)){
    		embedBold = new CT_FontRel(); 
    		tmp = embedBold;
    	}else if("embedItalic".equals(localName)){
    		embedItalic = new CT_FontRel(); 
    		tmp = embedItalic;
    	}else if("embedBoldItalic".equals(localName)){
    		embedBoldItalic = new CT_FontRel(); 
    		tmp = embedBoldItalic;
    	}else
    		throw new RuntimeException("Element 'CT_Font' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
    }
}
