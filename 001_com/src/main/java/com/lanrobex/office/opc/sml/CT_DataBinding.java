/*
 * Holds data-binding settings as five public attributes and writes them as one SpreadsheetML
 * element. isValidateMember accepts no children, yet serialize still writes any members appended
 * directly.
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
public class CT_DataBinding extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataBinding(){ }
		/**
		 * serialize writes every field unconditionally, including these nullable ones, so all five
		 * need values before it is called.
		 */
		@Nullable
		public String DataBindingName;
		@Nullable
		public java.lang.Boolean FileBinding;
		@Nullable
		public java.lang.Long ConnectionID;
		@Nullable
		public String FileBindingName;
		@Nonnull
		public java.lang.Long DataBindingLoadMode;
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
			// getClass is called only for its effect on null: a null member throws
			// NullPointerException, and any other member is rejected.
			member.getClass();
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataBinding elem=(CT_DataBinding)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				// Attribute names keep their capitalised form and are written in field order.
				serializer.attribute(pre, "DataBindingName", elem.DataBindingName.toString());
				serializer.attribute(pre, "FileBinding", elem.FileBinding.toString());
				serializer.attribute(pre, "ConnectionID", elem.ConnectionID.toString());
				serializer.attribute(pre, "FileBindingName", elem.FileBindingName.toString());
				serializer.attribute(pre, "DataBindingLoadMode", elem.DataBindingLoadMode.toString());
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				// A null field makes toString throw. The exception is printed to standard error
				// and swallowed, which leaves the tag open.
				System. err .println("CT_DataBinding");
				System. err .println(ex);
			}
		}

	}
