/*
 * Models an office-namespace element describing a signature line through thirteen optional string
 * attributes and an untyped child list. serialize flushes the serializer, opens the tag and writes
 * each non-null attribute in a fixed order. It then writes each child through its own serialize
 * and tag name and closes the tag; failures are printed to stderr and swallowed.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SignatureLine extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every non-null element; getClass() makes a null member throw
	 * NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false; 
	}

	/**
	 * Each value is written exactly as the string holds it, and a null value means the attribute
	 * is left out.
	 */
	public @Nullable String ext;
	public @Nullable String issignatureline;
	public @Nullable String id;
	public @Nullable String provid;
	public @Nullable String signinginstructionsset;
	public @Nullable String allowcomments;
	public @Nullable String showsigndate;
	public @Nullable String suggestedsigner;
	public @Nullable String suggestedsigner2;
	public @Nullable String suggestedsigneremail;
	public @Nullable String signinginstructions;
	public @Nullable String addlxml;
	public @Nullable String sigprovurl;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		try {
			CT_SignatureLine elem = (CT_SignatureLine)element;
			// flush pushes pending output to the underlying stream before this element starts. Per
			// XmlSerializer, a parent start tag still open is closed with '>' first. This is
			// harmless here because a parent finishes its attributes before it serializes
			// children.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			if(elem.ext!=null) {
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			}
			if(elem.issignatureline!=null) {
				serializer.attribute("", "issignatureline", elem.issignatureline.toString());
			}
			if(elem.id!=null) {
				serializer.attribute("", "id", elem.id.toString());
			}
			if(elem.provid!=null) {
				serializer.attribute("", "provid", elem.provid.toString());
			}
			if(elem.signinginstructionsset!=null) {
				serializer.attribute("", "signinginstructionsset", elem.signinginstructionsset.toString());
			}
			if(elem.allowcomments!=null) {
				serializer.attribute("", "allowcomments", elem.allowcomments.toString());
			}
			if(elem.showsigndate!=null) {
				serializer.attribute("", "showsigndate", elem.showsigndate.toString());
			}
			if(elem.suggestedsigner!=null) {
				// The three suggestedsigner attributes go in the office namespace and ext in the
				// VML namespace; all the others are unqualified.
				serializer.attribute("urn:schemas-microsoft-com:office:office", "suggestedsigner", elem.suggestedsigner.toString());
			}
			if(elem.suggestedsigner2!=null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office", "suggestedsigner2", elem.suggestedsigner2.toString());
			}
			if(elem.suggestedsigneremail!=null) {
				serializer.attribute("urn:schemas-microsoft-com:office:office", "suggestedsigneremail", elem.suggestedsigneremail.toString());
			}
			if(elem.signinginstructions!=null) {
				serializer.attribute("", "signinginstructions", elem.signinginstructions.toString());
			}
			if(elem.addlxml!=null) {
				serializer.attribute("", "addlxml", elem.addlxml.toString());
			}
			if(elem.sigprovurl!=null) {
				serializer.attribute("", "sigprovurl", elem.sigprovurl.toString());
			}
			// Attributes must all be written before the first child, since XmlSerializer accepts
			// attributes only while the start tag is open.
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_SignatureLine");
			System.err.println(e);
		}
	}
}
