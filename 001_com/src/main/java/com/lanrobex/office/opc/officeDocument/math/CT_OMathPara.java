/*
 * Collects child elements and writes them as XML inside one tag of the math namespace.
 * appendMember keeps every child, in order, in members, and also records a CT_OMathParaPr child in
 * oMathParaPr and each CT_OMath child in oMath. serialize reads only members, so values set
 * directly on those public fields are never written.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OMathPara extends OfficeElement {

	private static final long serialVersionUID = -1;
	/**
	 * Holds the last CT_OMathParaPr passed to appendMember; earlier ones remain in members and are
	 * all written.
	 */
	public CT_OMathParaPr oMathParaPr;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();
	public List<CT_OMath> oMath = new ArrayList<>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);

		if (CT_OMathParaPr.class.isInstance(e)) {
			oMathParaPr = (CT_OMathParaPr) e;
		} else if (CT_OMath.class.isInstance(e)) {
			oMath.add((CT_OMath) e);
		}
	}

	public boolean isValidateMember(OfficeElement e) {

		return CT_OMathParaPr.class.isInstance(e.getClass()) ||
				CT_OMath.class.isInstance(e.getClass());

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			// Works on elem, not this; a wrong type throws ClassCastException, which the catch
			// prints to stderr before the method returns normally.
			CT_OMathPara oMathPara = (CT_OMathPara) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = oMathPara.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_OMathPara");
			System.err.println(e);
		}
	}
}
