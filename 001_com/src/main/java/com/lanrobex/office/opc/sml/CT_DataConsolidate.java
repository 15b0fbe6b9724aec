/*
 * Represents a data consolidation setting made of one text attribute for the function and four
 * boolean flags, with CT_DataRefs as its accepted child. serialize writes all five attributes,
 * even at their defaults, then each appended member, and then the end tag.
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
public class CT_DataConsolidate extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataConsolidate(){ }
		/**
		 * function defaults from the text "sum" and is written verbatim; no check limits it to
		 * known function names.
		 */
		@Nullable
		public String function = ITypeFormatter.StringFormatter.valueOf("sum");
		/**
		 * Each of the four flags defaults from "false". An untouched instance therefore writes,
		 * for example, startLabels="false" instead of omitting it.
		 */
		@Nullable
		public java.lang.Boolean startLabels = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean leftLabels = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean topLabels = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean link = ITypeFormatter.BooleanFormatter.valueOf("false");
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
		 * Returns true only for CT_DataRefs; appendMember does not call this check.
		 */
		public boolean isValidateMember(OfficeElement member){
			if ( CT_DataRefs.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataConsolidate elem=(CT_DataConsolidate)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				// Attributes are emitted before any children, as XmlSerializer requires. A null in
				// any field stops serialization at that point.
				serializer.attribute(pre, "function", elem.function.toString());
				serializer.attribute(pre, "startLabels", elem.startLabels.toString());
				serializer.attribute(pre, "leftLabels", elem.leftLabels.toString());
				serializer.attribute(pre, "topLabels", elem.topLabels.toString());
				serializer.attribute(pre, "link", elem.link.toString());
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				// Errors are reported on standard error and not passed on to the caller.
				System. err .println("CT_DataConsolidate");
				System. err .println(ex);
			}
		}

	}
