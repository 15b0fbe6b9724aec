/*
 * Container for CT_DataField children with an optional count attribute. serialize writes count
 * only when it is assigned, then each member through its own serialize. Any failure is printed and
 * then wrapped in a RuntimeException.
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
public class CT_DataFields extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataFields(){ }
		/**
		 * No default is set; serialize writes it only when assigned. Nothing
		 * here keeps it equal to the number of members.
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
			// Only CT_DataField members pass this check; appendMember itself accepts anything.
			if ( CT_DataField.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataFields elem=(CT_DataFields)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				// The optional count is written only when assigned.
				if (elem.count != null) {
					serializer.attribute(pre, "count", elem.count.toString());
				}
				// With count set to 2 and two fields appended, the output is the start tag with
				// count="2", both field elements, then the end tag. With count null and no
				// members, the output is just an empty element.
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				System. err .println("CT_DataFields");
				System. err .println(ex);
				// Rethrowing lets a failure reach the caller, including one from a child, since
				// CT_DataField also rethrows.
				throw new RuntimeException(ex);
			}
		}

	}
