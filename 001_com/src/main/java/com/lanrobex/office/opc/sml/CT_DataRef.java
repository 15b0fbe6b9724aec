/*
 * Holds one data reference as four attributes and writes it as a SpreadsheetML element that
 * accepts no children. Three attributes are written unqualified, while id is written in the
 * relationships namespace.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DataRef extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataRef(){ }
		/**
		 * None of the four fields has a default, and serialize writes all of them, so each must be
		 * set first.
		 */
		@Nullable
		public String ref;
		@Nullable
		public java.lang.String name;
		@Nullable
		public String sheet;
		@Nullable
		public String id;
		@Nonnull
		private List< OfficeElement > members
						= new LinkedList< OfficeElement >();

		public Iterator<OfficeElement> getMembers(){
			return members.iterator();
		}

		public void appendMember(OfficeElement element){
			members.add( element );
		}

		public boolean isValidateMember(OfficeElement member){
			// Throws NullPointerException for a null member and returns false for any other
			// member.
			member.getClass();
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataRef elem=(CT_DataRef)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				serializer.attribute(pre, "ref", elem.ref.toString());
				serializer.attribute(pre, "name", elem.name.toString());
				serializer.attribute(pre, "sheet", elem.sheet.toString());
				// Here the namespace URI is passed where the other attributes pass an empty
				// string, so the serializer qualifies id with that namespace.
				String preri = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
				serializer.attribute(preri, "id", elem.id.toString());
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				System. err .println("CT_DataRef");
				// Failures are printed to standard error and swallowed.
				System. err .println(ex);
			}
		}

	}
