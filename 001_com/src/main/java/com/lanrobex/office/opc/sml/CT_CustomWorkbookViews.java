/*
 * Groups custom workbook views under one SpreadsheetML container element that has no attributes of
 * its own. Callers append children, and serialize writes the start tag, each child through its own
 * serialize and tag name, and then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustomWorkbookViews extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_CustomWorkbookViews(){ }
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
		 * Accepts only CT_CustomWorkbookView instances; appendMember does not call this check, so
		 * it is left to the caller.
		 */
		public boolean isValidateMember(OfficeElement member){
			if ( CT_CustomWorkbookView.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_CustomWorkbookViews elem=(CT_CustomWorkbookViews)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				// Exceptions are printed to standard error and not rethrown, so a partly written
				// element may remain in the output.
				System. err .println("CT_CustomWorkbookViews");
				System. err .println(ex);
			}
		}

	}
