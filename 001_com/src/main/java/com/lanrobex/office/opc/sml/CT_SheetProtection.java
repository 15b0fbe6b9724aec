/*
 * Holds the settings of a sheet protection element and writes them as one XML element through an
 * XmlPull XmlSerializer. Callers set the public fields, add children with appendMember, then call
 * serialize. serialize starts the tag, writes whichever optional attributes are set and every
 * protection flag, has each stored child write itself under its own tag name, and ends the tag.
 * The members list is the only state that appendMember, getMembers and serialize share, and
 * nothing guards it against use from several threads.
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
public class CT_SheetProtection extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	

	@Nullable
	public String hashValue;

	@Nullable
	public String saltValue;

	@Nullable
	public Long spinCount;

	@Nullable
	public String algorithmName;

	/**
	 * Each flag starts from a default parsed from text by the formatter, for example sheet false
	 * and formatCells true. serialize writes every flag whatever its value, so these defaults
	 * reach the output unless a caller changes them.
	 */
	@Nullable
	public Boolean sheet = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean objects = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean scenarios = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean formatCells = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean formatColumns = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean formatRows = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean insertColumns = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean insertRows = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean insertHyperlinks = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean deleteColumns = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean deleteRows = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean selectLockedCells = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean sort = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoFilter = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean pivotTables = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean selectUnlockedCells = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Children in the order they were appended; serialize writes them after all attributes, in
	 * this same order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	@Nullable
	public String password;

	/**
	 * No child type is accepted here, so any non-null element gives false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		// a null member fails with a NullPointerException
		childOE.getClass();
		return false;
	}

	/**
	 * Stores the child without consulting isValidateMember, so this list can hold elements that
	 * method rejects, and serialize still writes them.
	 */
	public void appendMember(OfficeElement childOE) {
		this.members.add(childOE);
	}

	/**
	 * Returns a live iterator over the stored list; appending while it is in use makes its next
	 * call throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

    

    @Override
    public void serialize(OfficeElement oe, XmlSerializer xmlSer, String TagName) {
        try {
	        // The element written is the argument, not this object; an argument of another class
	        // throws ClassCastException, which the catch below reports.
	        CT_SheetProtection oeObj = (CT_SheetProtection) oe;
	        xmlSer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
	        
	        // The optional attributes (password, algorithmName, hashValue, saltValue and
	        // spinCount start null) are written only when set.
	        if (oeObj.password != null) xmlSer.attribute("", "password", oeObj.password.toString());
	        if (oeObj.algorithmName != null) xmlSer.attribute("", "algorithmName", oeObj.algorithmName.toString());
	        if (oeObj.hashValue != null) xmlSer.attribute("", "hashValue", oeObj.hashValue.toString());
	        if (oeObj.saltValue != null) xmlSer.attribute("", "saltValue", oeObj.saltValue.toString());
	        if (oeObj.spinCount != null) xmlSer.attribute("", "spinCount", oeObj.spinCount.toString());
	        // Flags are written unconditionally as Boolean.toString text, true or false, so none
	        // may be null: a null flag throws inside the try and output stops after the attributes
	        // already written. All attribute calls must come before the child loop, since
	        // XmlSerializer takes attributes only directly after startTag.
	        xmlSer.attribute("", "sheet", oeObj.sheet.toString());
	        xmlSer.attribute("", "objects", oeObj.objects.toString());
	        xmlSer.attribute("", "scenarios", oeObj.scenarios.toString());
	        xmlSer.attribute("", "formatCells", oeObj.formatCells.toString());
	        xmlSer.attribute("", "formatColumns", oeObj.formatColumns.toString());
	        xmlSer.attribute("", "formatRows", oeObj.formatRows.toString());
	        xmlSer.attribute("", "insertColumns", oeObj.insertColumns.toString());
	        xmlSer.attribute("", "insertRows", oeObj.insertRows.toString());
	        xmlSer.attribute("", "insertHyperlinks", oeObj.insertHyperlinks.toString());
	        xmlSer.attribute("", "deleteColumns", oeObj.deleteColumns.toString());
	        xmlSer.attribute("", "deleteRows", oeObj.deleteRows.toString());
	        xmlSer.attribute("", "selectLockedCells", oeObj.selectLockedCells.toString());
	        xmlSer.attribute("", "sort", oeObj.sort.toString());
	        xmlSer.attribute("", "autoFilter", oeObj.autoFilter.toString());
	        xmlSer.attribute("", "pivotTables", oeObj.pivotTables.toString());
	        xmlSer.attribute("", "selectUnlockedCells", oeObj.selectUnlockedCells.toString());

	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	// Each child is handed itself and its own tag name, so the child decides its
	        	// element name and namespace.
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", TagName);
        }
        catch (Exception e) {
	           // Any exception is printed to standard error with the class name and is not
	           // rethrown; the caller gets no signal, and the end tag is not written.
	           System.err.println("CT_SheetProtection");
	           System.err.println(e);
	    }
    }
}
