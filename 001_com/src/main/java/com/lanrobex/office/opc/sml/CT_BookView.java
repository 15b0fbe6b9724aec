/*
 * Describes one workbook view as a set of optional attributes and ordered child elements, and
 * writes them as a single XML element with no namespace on its tag. serialize writes the start tag
 * first. It then writes every attribute whose field is non-null, in the fixed order of the checks
 * below. The children follow in insertion order under their own tag names, and then the end tag.
 * Errors are printed to standard error.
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
public class CT_BookView extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * xWindow, yWindow, windowWidth and windowHeight start null, so their attributes are left out
	 * until assigned; the other attribute fields are initialised through the formatters.
	 */
	@Nullable
	public java.lang.String visibility = ITypeFormatter.StringFormatter.valueOf("visible");

	@Nullable
	public java.lang.Boolean minimized = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public java.lang.Boolean showHorizontalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public java.lang.Boolean showVerticalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public java.lang.Boolean showSheetTabs = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public java.lang.Integer xWindow;

	@Nullable
	public java.lang.Integer yWindow;

	@Nullable
	public java.lang.Long windowWidth;

	@Nullable
	public java.lang.Long windowHeight;

	@Nullable
	public java.lang.Long tabRatio = ITypeFormatter.LongFormatter.valueOf("600");

	@Nullable
	public java.lang.Long firstSheet = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public java.lang.Long activeTab = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public java.lang.Boolean autoFilterDateGrouping = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * The test is made against the member's Class object rather than the member; a null member
	 * throws from getClass.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return CT_ExtensionList.class.isInstance(obj.getClass());
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_BookView obj = (CT_BookView) o;
			// A null namespace in XmlPull writes the tag without a prefix, unlike the
			// spreadsheetml-qualified classes; every attribute below uses the empty namespace.
			serializer.startTag(null, tag);
			if (this.visibility != null) {
				serializer.attribute("", "visibility", obj.visibility.toString());
			}
			// Boolean flags are written as "1" when true. Flags whose default is true are written
			// as "0" when false; a null value, or a false minimized, leaves the attribute out.
			if (this.minimized != null && minimized) {
				serializer.attribute("", "minimized", "1");
			}
			if (this.showHorizontalScroll != null) {
				serializer.attribute("", "showHorizontalScroll", showHorizontalScroll ? "1" : "0");
			}
			if (this.showVerticalScroll != null) {
				serializer.attribute("", "showVerticalScroll", showVerticalScroll ? "1" : "0");
			}
			if (this.showSheetTabs != null) {
				serializer.attribute("", "showSheetTabs", showSheetTabs ? "1" : "0");
			}

			// Numeric fields are written with toString, in plain decimal; for example, xWindow set
			// to 240 gives xWindow="240".
			if (this.xWindow != null) {
				serializer.attribute("", "xWindow", obj.xWindow.toString());
			}
			if (this.yWindow != null) {
				serializer.attribute("", "yWindow", obj.yWindow.toString());
			}
			if (this.windowWidth != null) {
				serializer.attribute("", "windowWidth", obj.windowWidth.toString());
			}
			if (this.windowHeight != null) {
				serializer.attribute("", "windowHeight", obj.windowHeight.toString());
			}
			// tabRatio, firstSheet and activeTab are written whenever they are non-null, even if
			// they still hold their initial values. Unlike minimized, no default is left out.
			if (this.tabRatio != null) {
				serializer.attribute("", "tabRatio", obj.tabRatio.toString());
			}

			if (this.firstSheet != null) {
				serializer.attribute("", "firstSheet", obj.firstSheet.toString());
			}
			if (this.activeTab != null) {
				serializer.attribute("", "activeTab", obj.activeTab.toString());
			}
			// Unlike minimized, a false autoFilterDateGrouping is still written, as "0".
			if (this.autoFilterDateGrouping != null) {
				serializer.attribute("", "autoFilterDateGrouping", autoFilterDateGrouping ? "1" : "0");
			}

			Iterator<OfficeElement> iter;
			OfficeElement oe;
			// Children must follow the attributes, since the XmlPull serializer rejects attributes
			// once element content has started.
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag(null, tag);
		} catch (Exception e) {
			// The exception is printed and swallowed, so a caller sees no failure even if the
			// element was left half written.
			System.err.println("CT_BookView");
			System.err.println(e);
		}
	}

}
