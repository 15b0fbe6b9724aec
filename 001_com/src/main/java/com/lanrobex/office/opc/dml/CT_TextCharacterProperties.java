/*
 * Holds the attributes and child elements of a DrawingML text character properties element and
 * writes them as XML through an XmlPull serializer. Most attributes are nullable and are written
 * only when set. Four fields start with values, and serialize writes those without null checks.
 * Children go into a private list in append order and are written after all attributes, each under
 * its own tag name. Unlike the typed-field classes, appendMember keeps no per-type references, so
 * the list is the only record of children.
 */
package com.lanrobex.office.opc.dml;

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
 * Text Character Properties
 * 
 */
@NotThreadSafe
public class CT_TextCharacterProperties extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * kumimoji (East Asian Typography Odds and Ends)
	 * 
	 */
	@Nullable
	public Boolean kumimoji;

	/**
	 * lang (Language ID)
	 * 
	 */
	@Nullable
	public String lang;

	/**
	 * altLang (Alternate Language ID)
	 * 
	 */
	@Nullable
	public String altLang;

	/**
	 * sz (Font Size)
	 * 
	 */
	@Nullable
	public Integer sz;

	/**
	 * b (Bold)
	 * 
	 */
	@Nullable
	public Boolean b;

	/**
	 * i (Italic)
	 * 
	 */
	@Nullable
	public Boolean i;

	/**
	 * u (Underline)
	 * 
	 */
	@Nullable
	public String u;

	/**
	 * strike (Strike Through)
	 * 
	 */
	@Nullable
	public String strike;

	/**
	 * kern (Kerning)
	 * 
	 */
	@Nullable
	public Integer kern;

	/**
	 * cap (Capitalization)
	 * 
	 */
	@Nullable
	public String cap;

	/**
	 * spc (Spacing)
	 * 
	 */
	@Nullable
	public String spc;

	/**
	 * normalizeH (Normalize Height)
	 * 
	 */
	@Nullable
	public Boolean normalizeH;

	/**
	 * baseline (Baseline)
	 * 
	 */
	@Nullable
	public String baseline;

	/**
	 * noProof (Disable Proofing)
	 * 
	 */
	@Nullable
	public Boolean noProof;

	/**
	 * dirty (Dirty State Flag)
	 * 
	 */
	@Nullable
	public Boolean dirty = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * err (Proofing Error State Flag)
	 * 
	 */
	@Nullable
	public Boolean err = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * smtClean (Smart Tag Clean Flag)
	 * 
	 */
	@Nullable
	public Boolean smtClean = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * smtId (Smart Tag ID)
	 * 
	 */
	@Nullable
	public Long smtId = ITypeFormatter.LongFormatter.valueOf("0");

	/**
	 * bmk (Bookmark Link Target)
	 * 
	 */
	@Nullable
	public String bmk;

	/**
	 * Holds the children in append order. serialize writes exactly this list, and nothing else in
	 * the class refers to the children.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list. An append during iteration makes the iterator's next
	 * call throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds any element, including a type that isValidateMember would reject, and does no type
	 * dispatch, so duplicates of one type are all kept and all written.
	 */
	public void appendMember(OfficeElement element) {

		members.add(element);

	}

	/**
	 * Returns true when member is an instance, or a subclass instance, of one of the listed line,
	 * fill, effect, color, underline, font, hyperlink, boolean or extension-list types. It returns
	 * false for null, because isInstance is false for null. appendMember does not call this, so
	 * any check before appending is up to the caller.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_LineProperties.class.isInstance(member))
			return true;

		else if (CT_NoFillProperties.class.isInstance(member))
			return true;

		else if (CT_SolidColorFillProperties.class.isInstance(member))
			return true;

		else if (CT_GradientFillProperties.class.isInstance(member))
			return true;

		else if (CT_BlipFillProperties.class.isInstance(member))
			return true;

		else if (CT_PatternFillProperties.class.isInstance(member))
			return true;

		else if (CT_GroupFillProperties.class.isInstance(member))
			return true;

		else if (CT_EffectList.class.isInstance(member))
			return true;

		else if (CT_EffectContainer.class.isInstance(member))
			return true;

		else if (CT_Color.class.isInstance(member))
			return true;

		else if (CT_TextUnderlineLineFollowText.class.isInstance(member))
			return true;

		else if (CT_LineProperties.class.isInstance(member))
			return true;

		else if (CT_TextUnderlineFillFollowText.class.isInstance(member))
			return true;

		else if (CT_TextUnderlineFillGroupWrapper.class.isInstance(member))
			return true;

		else if (CT_TextFont.class.isInstance(member))
			return true;

		else if (CT_TextFont.class.isInstance(member))
			return true;

		else if (CT_TextFont.class.isInstance(member))
			return true;

		else if (CT_TextFont.class.isInstance(member))
			return true;

		else if (CT_Hyperlink.class.isInstance(member))
			return true;

		else if (CT_Hyperlink.class.isInstance(member))
			return true;

		else if (CT_Boolean.class.isInstance(member))
			return true;

		else if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {

		try {

			CT_TextCharacterProperties object = (CT_TextCharacterProperties) ele;

			// All attribute calls must come between this start tag and the first child, because
			// the XmlPull serializer accepts attributes only directly after a start tag.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// Each of these attributes is left out while its field is unset (null).
			if (object.kumimoji != null)
				serializer.attribute("", "kumimoji", object.kumimoji.toString());

			if (object.lang != null)
				serializer.attribute("", "lang", object.lang.toString());

			if (object.altLang != null)
				serializer.attribute("", "altLang", object.altLang.toString());

			if (object.sz != null)
				serializer.attribute("", "sz", object.sz.toString());

			if (object.b != null)
				serializer.attribute("", "b", object.b.toString());

			if (object.i != null)
				serializer.attribute("", "i", object.i.toString());

			if (object.u != null)
				serializer.attribute("", "u", object.u.toString());

			if (object.strike != null)
				serializer.attribute("", "strike", object.strike.toString());

			if (object.kern != null)
				serializer.attribute("", "kern", object.kern.toString());

			if (object.cap != null)
				serializer.attribute("", "cap", object.cap.toString());

			if (object.spc != null)
				serializer.attribute("", "spc", object.spc.toString());

			if (object.normalizeH != null)
				serializer.attribute("", "normalizeH", object.normalizeH.toString());

			if (object.baseline != null)
				serializer.attribute("", "baseline", object.baseline.toString());

			if (object.noProof != null)
				serializer.attribute("", "noProof", object.noProof.toString());

			// dirty, err, smtClean and smtId start with values, true, false, true and 0, so they
			// are always written.
			serializer.attribute("", "dirty", object.dirty.toString());

			serializer.attribute("", "err", object.err.toString());

			serializer.attribute("", "smtClean", object.smtClean.toString());

			// smtId is a Long, so its default of 0 is written as "0". If a caller sets dirty, err,
			// smtClean or smtId to null, its toString throws NullPointerException. The later
			// attributes, the children and the end tag are then skipped, and the catch prints the
			// error.
			serializer.attribute("", "smtId", object.smtId.toString());

			// bmk goes through the same null check as the earlier optional attributes, so an unset
			// bookmark target adds no attribute.
			if (object.bmk != null)
				serializer.attribute("", "bmk", object.bmk.toString());

			{

				Iterator<OfficeElement> iter = object.getMembers();

				while (iter.hasNext()) {

					OfficeElement element = iter.next();
					// Each child serializes itself, receiving itself as both receiver and argument
					// along with its own tag name, so the output keeps append order.
					element.serialize(element, serializer, element.getTagName());
				}
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		}

		catch (Exception ex) {
			// The exception is printed to standard error with the class name and is swallowed, so
			// the caller cannot tell that the element was written only in part.
			System.err.println("CT_TextCharacterProperties");
			System.err.println(ex);
		}
	}
}
