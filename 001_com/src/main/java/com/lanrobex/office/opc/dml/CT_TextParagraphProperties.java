/*
 * Models DrawingML paragraph properties. Eleven optional attribute fields cover margins, level,
 * indent, alignment, tab size and line-break or punctuation flags, and an ordered list holds child
 * elements such as spacing, bullet settings, tab stops, default character properties and
 * extensions. serialize opens a tag in the DrawingML main namespace, emits the set attributes in a
 * fixed order, has each child write itself in insertion order, and closes the tag. Any exception
 * is printed to standard error and not rethrown.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Every attribute field starts null; serialize writes only the attributes that are set.
 */
@NotThreadSafe
public class CT_TextParagraphProperties extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Written with Integer.toString, so a value of 360 becomes marL="360" with no unit conversion.
	 */
	@Nullable
	public Integer marL; 

	@Nullable
	public Integer marR; 

	@Nullable
	public Integer lvl; 

	@Nullable
	public Integer indent; 

	/**
	 * Emitted verbatim; nothing here checks it against a set of allowed values.
	 */
	@Nullable
	public String algn; 

	/**
	 * Held as a string, unlike the integer margins, so its text passes through unchanged.
	 */
	@Nullable
	public String defTabSz; 

	/**
	 * Boolean.toString gives "true" or "false", a lexical form that XML schema booleans accept.
	 */
	@Nullable
	public Boolean rtl; 

	@Nullable
	public Boolean eaLnBrk; 

	@Nullable
	public String fontAlgn; 

	@Nullable
	public Boolean latinLnBrk; 

	@Nullable
	public Boolean hangingPunct; 

	/**
	 * Children in insertion order; serialize writes them in that order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Accepts any instance of the listed child classes, subclasses included; null gives false
	 * because isInstance does not throw on null. appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false||
		CT_TextSpacing.class.isInstance(member)||
		CT_TextSpacing.class.isInstance(member)||
		CT_TextSpacing.class.isInstance(member)||
		CT_TextBulletColorFollowText.class.isInstance(member)||
		CT_Color.class.isInstance(member)||
		CT_TextBulletSizeFollowText.class.isInstance(member)||
		CT_TextBulletSizePercent.class.isInstance(member)||
		CT_TextBulletSizePoint.class.isInstance(member)||
		CT_TextBulletTypefaceFollowText.class.isInstance(member)||
		CT_TextFont.class.isInstance(member)||
		CT_TextNoBullet.class.isInstance(member)||
		CT_TextAutonumberBullet.class.isInstance(member)||
		CT_TextCharBullet.class.isInstance(member)||
		CT_TextBlipBullet.class.isInstance(member)||
		CT_TextTabStopList.class.isInstance(member)||
		CT_TextCharacterProperties.class.isInstance(member)||
		CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			// The cast comes before startTag, so a wrong elem type writes nothing.
			CT_TextParagraphProperties me = (CT_TextParagraphProperties) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Each attribute is written only when its field is set; null fields are omitted.
			if (me.marL != null) serializer.attribute("", "marL", me.marL.toString());
			if (me.marR != null) serializer.attribute("", "marR", me.marR.toString());
			if (me.lvl != null) serializer.attribute("", "lvl", me.lvl.toString());
			if (me.indent != null) serializer.attribute("", "indent", me.indent.toString());
			if (me.algn != null) serializer.attribute("", "algn", me.algn.toString());
			if (me.defTabSz != null) serializer.attribute("", "defTabSz", me.defTabSz.toString());
			if (me.rtl != null) serializer.attribute("", "rtl", me.rtl.toString());
			if (me.eaLnBrk != null) serializer.attribute("", "eaLnBrk", me.eaLnBrk.toString());
			if (me.fontAlgn != null) serializer.attribute("", "fontAlgn", me.fontAlgn.toString());
			if (me.latinLnBrk != null) serializer.attribute("", "latinLnBrk", me.latinLnBrk.toString());
			if (me.hangingPunct != null) serializer.attribute("", "hangingPunct", me.hangingPunct.toString());
			// Children follow the attributes.
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			// The namespace and the caller-supplied name must match those passed to startTag,
			// because XmlSerializer pairs end tags with start tags.
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			System.err.println("CT_TextParagraphProperties");
			System.err.println(te);
		}
	}

}
