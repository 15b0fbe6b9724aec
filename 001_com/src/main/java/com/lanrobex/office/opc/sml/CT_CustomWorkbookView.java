/*
 * Holds the settings of one custom workbook view as public fields and writes them out as a single
 * SpreadsheetML element. Callers fill the fields and add child elements to a private list through
 * appendMember. serialize then emits the start tag, one attribute per field, each child through
 * that child's own serialize with its own tag name, and finally the end tag. isValidateMember
 * accepts only CT_ExtensionList children, but appendMember never consults it, and instances are
 * not meant to be shared across threads.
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
public class CT_CustomWorkbookView extends com.lanrobex.office.opc.OfficeElement { 

		private static final long serialVersionUID = -1L;
		public CT_CustomWorkbookView(){ }
		/**
		 * name and guid have no initializer, so they stay null until a caller assigns them.
		 */
		@Nonnull
		public String name;
		@Nonnull
		public String guid;
		/**
		 * Optional fields start from defaults parsed from text, so an untouched view still writes
		 * every one of them explicitly instead of leaving them out.
		 */
		@Nullable
		public java.lang.Boolean autoUpdate = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean changesSavedWin = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean onlySync = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean personalView = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean includePrintSettings = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public java.lang.Boolean includeHiddenRowCol = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public java.lang.Boolean maximized = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean minimized = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public java.lang.Boolean showHorizontalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public java.lang.Boolean showVerticalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public java.lang.Boolean showSheetTabs = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public java.lang.Integer xWindow = ITypeFormatter.IntegerFormatter.valueOf("0");
		@Nullable
		public java.lang.Integer yWindow = ITypeFormatter.IntegerFormatter.valueOf("0");
		/**
		 * windowWidth, windowHeight and activeSheetId have no default and must be assigned before
		 * serialize is called.
		 */
		@Nonnull
		public java.lang.Long windowWidth;
		@Nonnull
		public java.lang.Long windowHeight;
		@Nullable
		public java.lang.Long tabRatio = ITypeFormatter.LongFormatter.valueOf("600");
		@Nonnull
		public java.lang.Long activeSheetId;
		@Nullable
		public java.lang.Boolean showFormulaBar = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public java.lang.Boolean showStatusbar = ITypeFormatter.BooleanFormatter.valueOf("true");
		/**
		 * showComments and showObjects are free strings written exactly as stored; nothing here
		 * limits them to the values their defaults use.
		 */
		@Nullable
		public String showComments = ITypeFormatter.StringFormatter.valueOf("commIndicator");
		@Nullable
		public String showObjects = ITypeFormatter.StringFormatter.valueOf("all");
		@Nullable
		public java.lang.Long mergeInterval;
		/**
		 * Children are kept in insertion order, and serialize writes them in that order after all
		 * attributes.
		 */
		@Nonnull
		private List< OfficeElement > members
						= new LinkedList< OfficeElement >();

		/**
		 * Returns a live iterator over the list, so calling remove on it changes this element's
		 * children.
		 */
		public Iterator<OfficeElement> getMembers(){
			return members.iterator();
		}

		/**
		 * Adds the element without checking isValidateMember; callers who want only extension
		 * lists must make that check first.
		 */
		public void appendMember(OfficeElement element){
			members.add( element );
		}

		public boolean isValidateMember(OfficeElement member){
			if ( CT_ExtensionList.class.isInstance(member) )
			{
				return true;
			}
			return false;
		}

		/**
		 * Every attribute is written, including optional ones still at their default, except
		 * mergeInterval, which is written only when set. Each other field
		 * must therefore be non-null, or toString throws before the element is closed.
		 */
		@Override
		public void serialize(OfficeElement element, XmlSerializer serializer, String tagName){
			try{
				CT_CustomWorkbookView elem=(CT_CustomWorkbookView)element;
				String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
				serializer.startTag (ns, tagName);
				// An empty namespace string writes the attributes unqualified, while the element
				// itself is placed in the main namespace.
				String pre = "";
				serializer.attribute(pre, "name", elem.name.toString());
				serializer.attribute(pre, "guid", elem.guid.toString());
				serializer.attribute(pre, "autoUpdate", elem.autoUpdate.toString());
				// Because this line sits between autoUpdate and changesSavedWin, a set
				// mergeInterval appears in that position in the attribute order.
				if (elem.mergeInterval != null) serializer.attribute(pre, "mergeInterval", elem.mergeInterval.toString());
				serializer.attribute(pre, "changesSavedWin", elem.changesSavedWin.toString());
				serializer.attribute(pre, "onlySync", elem.onlySync.toString());
				serializer.attribute(pre, "personalView", elem.personalView.toString());
				serializer.attribute(pre, "includePrintSettings", elem.includePrintSettings.toString());
				serializer.attribute(pre, "includeHiddenRowCol", elem.includeHiddenRowCol.toString());
				serializer.attribute(pre, "maximized", elem.maximized.toString());
				serializer.attribute(pre, "minimized", elem.minimized.toString());
				serializer.attribute(pre, "showHorizontalScroll", elem.showHorizontalScroll.toString());
				serializer.attribute(pre, "showVerticalScroll", elem.showVerticalScroll.toString());
				serializer.attribute(pre, "showSheetTabs", elem.showSheetTabs.toString());
				serializer.attribute(pre, "xWindow", elem.xWindow.toString());
				serializer.attribute(pre, "yWindow", elem.yWindow.toString());
				serializer.attribute(pre, "windowWidth", elem.windowWidth.toString());
				serializer.attribute(pre, "windowHeight", elem.windowHeight.toString());
				serializer.attribute(pre, "tabRatio", elem.tabRatio.toString());
				serializer.attribute(pre, "activeSheetId", elem.activeSheetId.toString());
				serializer.attribute(pre, "showFormulaBar", elem.showFormulaBar.toString());
				serializer.attribute(pre, "showStatusbar", elem.showStatusbar.toString());
				serializer.attribute(pre, "showComments", elem.showComments.toString());
				serializer.attribute(pre, "showObjects", elem.showObjects.toString());
				// Children are written after the last attribute because XmlSerializer accepts
				// attributes only before any content of the open tag.
				for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
					OfficeElement e=iter.next();
					e.serialize(e,serializer,e.getTagName());
				}	
				serializer.endTag (ns, tagName);
			}catch(Exception ex){
				// Any exception is printed to standard error with the class name and then
				// swallowed. The caller gets no exception, and the start tag may be left open in
				// the output.
				System. err .println("CT_CustomWorkbookView");
				System. err .println(ex);
			}
		}

	}
