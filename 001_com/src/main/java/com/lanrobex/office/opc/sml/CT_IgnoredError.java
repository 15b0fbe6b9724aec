/*
 * Models an element that pairs a required range string, sqref, with nine boolean flags that each
 * start from false. serialize writes sqref first, then all nine flags as attributes in a fixed
 * order under the spreadsheet main namespace, then any appended children. The class lists no child
 * type as valid. A failure while writing is printed to standard error with the class name and does
 * not reach the caller.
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
public class CT_IgnoredError extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;

	/**
	 * Has no default and is written first. If it is null, serialization stops before any flag is
	 * written.
	 */
	@Nonnull
	public  String sqref;

	/**
	 * Each flag below starts from the text "false" parsed by the shared Boolean formatter. A flag
	 * is written even while it still holds that default, so an unchanged flag still appears in the
	 * output.
	 */
	@Nullable
	public  Boolean  evalError = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  twoDigitTextYear = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  numberStoredAsText = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  formula = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  formulaRange = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  unlockedFormula = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  emptyCellReference = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  listDataValidation = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public  Boolean  calculatedColumn = ITypeFormatter.BooleanFormatter.valueOf("false");



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Returns false for every non-null obj because no child type is listed. appendMember accepts
	 * children anyway.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_IgnoredError elem = (CT_IgnoredError)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			 {	
				
				// Calling toString on a String returns the same text, so the range is written
				// exactly as stored.
				serializer.attribute("", "sqref",  elem.sqref.toString());
			}
			 {	
				
				serializer.attribute("", "evalError",  elem.evalError.toString());
			}
			 {	
				
				serializer.attribute("", "twoDigitTextYear",  elem.twoDigitTextYear.toString());
			}
			 {	
				
				serializer.attribute("", "numberStoredAsText",  elem.numberStoredAsText.toString());
			}
			 {	
				
				serializer.attribute("", "formula",  elem.formula.toString());
			}
			 {	
				
				serializer.attribute("", "formulaRange",  elem.formulaRange.toString());
			}
			 {	
				
				serializer.attribute("", "unlockedFormula",  elem.unlockedFormula.toString());
			}
			 {	
				
				serializer.attribute("", "emptyCellReference",  elem.emptyCellReference.toString());
			}
			 {	
				
				serializer.attribute("", "listDataValidation",  elem.listDataValidation.toString());
			}
			 {	
				
				serializer.attribute("", "calculatedColumn",  elem.calculatedColumn.toString());
			}
			// Children follow all ten attributes and are written in append order, each under its
			// own tag name.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_IgnoredError");
			System.err.println(ex);
		}
	}


}
