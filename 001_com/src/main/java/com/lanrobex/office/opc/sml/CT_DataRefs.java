/*
 * Container for CT_DataRef children with a count attribute, written as one SpreadsheetML element.
 * serialize writes count, then each member in append order, and then the end tag.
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
public class CT_DataRefs extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataRefs(){ }
		/**
		 * count has no default but is written unconditionally, so it must be set. Nothing here
		 * ties it to the number of members.
		 */
		@Nullable
		public java.lang.Long count;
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
			if ( CT_DataRef.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataRefs elem=(CT_DataRefs)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				serializer.attribute(pre, "count", elem.count.toString());
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				System. err .println("CT_DataRefs");
				// An unset count makes toString throw. The exception is printed to standard error,
				// and the method returns without closing the tag.
				System. err .println(ex);
			}
		}

	}
