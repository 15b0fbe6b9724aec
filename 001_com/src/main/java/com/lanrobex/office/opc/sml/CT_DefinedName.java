/*
 * Holds one defined name as public attribute fields plus a text value, and writes it as one XML
 * element through an XmlPull serializer. Callers fill the fields directly, may append child
 * elements, and then call serialize with the element and the tag name to use. serialize writes the
 * start tag, each set attribute, the text, then each child in append order, and finally the end
 * tag. isValidateMember rejects every type, but appendMember stores whatever it is given without
 * consulting it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DefinedName extends OfficeElement {
    
    private static final long serialVersionUID = -1L;

	public @Nonnull String name;
	public @Nullable String comment;
	public @Nullable String customMenu;
	public @Nullable String description;
	public @Nullable String help;
	public @Nullable String statusBar;
	public @Nullable Long localSheetId;
	/**
	 * These six flags start from BooleanFormatter.valueOf("false") rather than null, so unless
	 * that call returns null they are written on every serialize call; setting a flag to null is
	 * the only way to omit it.
	 */
	public @Nullable Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable Boolean function = ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable Boolean vbProcedure = ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable Boolean xlm = ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable Long functionGroupId;
	public @Nullable String shortcutKey;
	public @Nullable Boolean publishToServer = ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable Boolean workbookParameter = ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nonnull String unnamed;
    private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
    
    
    
	/**
	 * Returns an iterator over the internal list itself, so removing through it changes what
	 * serialize later writes.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * The getClass call throws NullPointerException for a null member; any non-null member gives
	 * false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// no child element type is accepted here
		member.getClass();
		return false;
	}
	
	
	@Override
    public void serialize(OfficeElement e, XmlSerializer s,String tagName){
		try{
			// The element written is the argument e, not this; if e is not a CT_DefinedName the
			// cast throws before startTag, so nothing is written and the catch only prints the
			// error.
			CT_DefinedName elem = (CT_DefinedName)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Optional attributes are written only when set; name and unnamed must be
			// non-null here or the element stops partway and the exception is only printed to
			// stderr.
			s.attribute("", "name", elem.name.toString());
			if (elem.comment != null) s.attribute("", "comment", elem.comment.toString());
			if (elem.customMenu != null) s.attribute("", "customMenu", elem.customMenu.toString());
			if (elem.description != null) s.attribute("", "description", elem.description.toString());
			if (elem.help != null) s.attribute("", "help", elem.help.toString());
			if (elem.statusBar != null) s.attribute("", "statusBar", elem.statusBar.toString());
			if (elem.localSheetId != null) s.attribute("", "localSheetId", elem.localSheetId.toString());
			if (elem.hidden != null) s.attribute("", "hidden", elem.hidden.toString());
			if (elem.function != null) s.attribute("", "function", elem.function.toString());
			if (elem.vbProcedure != null) s.attribute("", "vbProcedure", elem.vbProcedure.toString());
			if (elem.xlm != null) s.attribute("", "xlm", elem.xlm.toString());
			if (elem.functionGroupId != null) s.attribute("", "functionGroupId", elem.functionGroupId.toString());
			if (elem.shortcutKey != null) s.attribute("", "shortcutKey", elem.shortcutKey.toString());
			if (elem.publishToServer != null) s.attribute("", "publishToServer", elem.publishToServer.toString());
			if (elem.workbookParameter != null) s.attribute("", "workbookParameter", elem.workbookParameter.toString());
			// The text has to follow every attribute call, because an XmlPull serializer accepts
			// attributes only directly after startTag.
			s.text(elem.unnamed.toString());
			

			for(Iterator<OfficeElement> it = elem.getMembers(); it.hasNext();){
				OfficeElement next = it.next();
				 next.serialize(next,s,next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception ex){
			System.err.println("CT_DefinedName");
			System.err.println(ex);
		}
	}
}
