/*
 * Models a SpreadsheetML data bar element with three optional attributes that have defaults, plus
 * child elements kept in append order. serialize writes all three attributes, then each child
 * through its own serialize, and then closes the tag.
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
public class CT_DataBar extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_DataBar(){ }
		/**
		 * Defaults are parsed from "10" and "90"; nothing here checks that minLength stays at or
		 * below maxLength.
		 */
		@Nullable
		public java.lang.Long minLength = ITypeFormatter.LongFormatter.valueOf("10");
		@Nullable
		public java.lang.Long maxLength = ITypeFormatter.LongFormatter.valueOf("90");
		@Nullable
		public java.lang.Boolean showValue = ITypeFormatter.BooleanFormatter.valueOf("true");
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
		 * Accepts CT_Cfvo or CT_Color children but does not check how many there are or in what
		 * order; serialize writes members in the order they were appended.
		 */
		public boolean isValidateMember(OfficeElement member){
			if ( CT_Cfvo.class.isInstance(member) ||CT_Color.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_DataBar elem=(CT_DataBar)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				String pre = "";
				// All three attributes are written even at their defaults. Setting any of them to
				// null makes toString throw, and the element is not completed.
				serializer.attribute(pre, "minLength", elem.minLength.toString());
				serializer.attribute(pre, "maxLength", elem.maxLength.toString());
				serializer.attribute(pre, "showValue", elem.showValue.toString());
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				System. err .println("CT_DataBar");
				System. err .println(ex);
			}
		}

	}
