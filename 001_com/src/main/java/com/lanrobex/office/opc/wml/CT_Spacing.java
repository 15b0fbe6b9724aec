/*
 * Holds a spacing element's eight optional attributes plus any appended children, and writes them
 * as XML through serialize. Attributes are emitted only when non-null, in a fixed order that puts
 * each line-count field right after its matching field. For example, a node with before="240" and
 * beforeLines=100 writes before and then beforeLines.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Spacing extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Values are kept as strings and written unchanged, so no range or unit check happens in this
	 * class.
	 */
	@Nullable  public String before;
	@Nullable  public String beforeAutospacing;
	@Nullable  public String after;
	@Nullable  public String afterAutospacing;
	@Nullable  public String line;
	@Nullable  public String lineRule;
	/**
	 * Line counts are written with BigInteger.toString, so a value of 100 becomes "100".
	 */
	@Nullable  public BigInteger beforeLines;
	@Nullable  public BigInteger afterLines;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Stores o with no class check. Children are written after all attributes, in insertion order.
	 */
	public void appendMember(OfficeElement o){
		members.add(o);
	}
	/**
	 * Returns false for every o.
	 */
	public boolean isValidateMember(OfficeElement o){
		Class<?> clazz=o.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement elem,XmlSerializer serializer, String tagName) {
		try{
			CT_Spacing gElem=(CT_Spacing)elem;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			// This sequence, not the field declaration order, sets the attribute order. With
			// before="240", after="120", line="360" and lineRule="auto", the output lists before,
			// after, line, lineRule.
			if (gElem.before != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "before", gElem.before.toString());
			if (gElem.beforeLines != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeLines", gElem.beforeLines.toString());
			if (gElem.beforeAutospacing != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeAutospacing", gElem.beforeAutospacing.toString());
			if (gElem.after != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "after", gElem.after.toString());
			if (gElem.afterLines != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterLines", gElem.afterLines.toString());
			if (gElem.afterAutospacing != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterAutospacing", gElem.afterAutospacing.toString());
			if (gElem.line != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "line", gElem.line.toString());
			if (gElem.lineRule != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lineRule", gElem.lineRule.toString());
			Iterator<OfficeElement> it = gElem.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el,serializer,el.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		}catch(Exception e){
			System.err.println("CT_Spacing");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
