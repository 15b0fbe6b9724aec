/*
 * Holds one data field's attributes and an ordered list of extension-list children, and writes
 * them as a single SpreadsheetML element. Unlike several sibling classes, it writes two optional
 * attributes only when they are set. It also rethrows any serialization failure as a
 * RuntimeException after printing it.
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
public class CT_DataField extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataField(){ }
		@Nullable
		public java.lang.String name;
		/**
		 * fld is required and has no default, so serialize fails if it is still null.
		 */
		@Nonnull
		public java.lang.Long fld;
		@Nullable
		public String subtotal = ITypeFormatter.StringFormatter.valueOf("sum");
		@Nullable
		public String showDataAs = ITypeFormatter.StringFormatter.valueOf("normal");
		/**
		 * baseField and baseItem start from fixed defaults and are always written, so clearing
		 * either of them to null makes serialize throw.
		 */
		@Nullable
		public java.lang.Integer baseField = ITypeFormatter.IntegerFormatter.valueOf("-1");
		@Nullable
		public java.lang.Long baseItem = ITypeFormatter.LongFormatter.valueOf("1048832");
		/**
		 * No default. serialize writes it only when it is set, as with name.
		 */
		@Nullable
		public java.lang.Long numFmtId;
		@Nonnull
		private List< OfficeElement > members
						= new LinkedList< OfficeElement >();

		public Iterator<OfficeElement> getMembers(){
			return members.iterator();
		}

		public void appendMember(OfficeElement element){
			members.add( element );
		}

		/**
		 * Accepts only CT_ExtensionList members.
		 */
		public boolean isValidateMember(OfficeElement member){
			if ( CT_ExtensionList.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataField elem=(CT_DataField)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				// name and numFmtId are written only when set; every other field must be non-null here.
				if (elem.name != null)
					serializer.attribute(pre, "name", elem.name.toString());
				serializer.attribute(pre, "fld", elem.fld.toString());
				serializer.attribute(pre, "subtotal", elem.subtotal.toString());
				serializer.attribute(pre, "showDataAs", elem.showDataAs.toString());
				serializer.attribute(pre, "baseField", elem.baseField.toString());
				serializer.attribute(pre, "baseItem", elem.baseItem.toString());
				// This is written after baseItem, so a set numFmtId is the last attribute before
				// the children.
				if (elem.numFmtId != null)
					serializer.attribute(pre, "numFmtId", elem.numFmtId.toString());
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				System. err .println("CT_DataField");
				System. err .println(ex);
				// After logging, the cause is wrapped and rethrown so callers see the failure,
				// although the output may still hold an unclosed start tag.
				throw new RuntimeException(ex);
			}
		}

	}
