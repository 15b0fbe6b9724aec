/*
 * Describes a gradient fill through a type, a degree and four edge values, plus an ordered list of
 * stop elements, and writes it as one SpreadsheetML main-namespace element. serialize emits the
 * six attributes in a fixed order: type, degree, left, right, top, bottom. It then writes the
 * children in insertion order.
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

/**
 * Gradient fill
 */
@NotThreadSafe
public class CT_GradientFill extends OfficeElement {

	private static final long serialVersionUID = -1L;


/**
 * The default comes from the text "linear" via StringFormatter. The double fields below likewise
 * start from the text "0".
 */
@Nullable
public String type = ITypeFormatter.StringFormatter.valueOf("linear");

@Nullable
public Double degree = ITypeFormatter.DoubleFormatter.valueOf("0");

@Nullable
public Double left = ITypeFormatter.DoubleFormatter.valueOf("0");

@Nullable
public Double right = ITypeFormatter.DoubleFormatter.valueOf("0");

@Nullable
public Double top = ITypeFormatter.DoubleFormatter.valueOf("0");

@Nullable
public Double bottom = ITypeFormatter.DoubleFormatter.valueOf("0");

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// Accepts CT_GradientStop or any subclass of it, and returns false for every other type.
	return CT_GradientStop.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_GradientFill item = (CT_GradientFill) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		// Every attribute here is written unconditionally, so none of these six fields may be null
		// at this point. A NullPointerException from toString stops the rest of the element, and
		// the exception is only printed.
		serializer.attribute("", "type", item.type.toString());
		serializer.attribute("", "degree", item.degree.toString());
		serializer.attribute("", "left", item.left.toString());
		serializer.attribute("", "right", item.right.toString());
		serializer.attribute("", "top", item.top.toString());
		serializer.attribute("", "bottom", item.bottom.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_GradientFill");
		System.err.println(e);
	}
}
}
