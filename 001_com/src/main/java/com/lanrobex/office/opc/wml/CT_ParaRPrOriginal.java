/*
 * Holds the earlier run formatting of a paragraph mark inside a revision record, kept as an
 * ordered child list with a shortcut field per property. appendMember adds each child to the list
 * and, by class and then by tag name, points the matching field at it. serialize walks only the
 * list, so fields set directly are never written and the output keeps append order. Unlike the
 * current-properties form, it has no slot for a nested revision record.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Previous run Properties for Paragraph Mark
 */
@NotThreadSafe
public class CT_ParaRPrOriginal extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Collection of Revisions
	 */
	public CT_TrackChange ins;
	/**
	 * del, moveFrom and moveTo share the CT_TrackChange type with ins. Only the tag name decides
	 * which of the four fields a member lands in.
	 */
	public CT_TrackChange del;
	public CT_TrackChange moveFrom;
	public CT_TrackChange moveTo;

	/**
	 * Run Style Reference
	 */
	public CT_String rStyle;

	/**
	 * Run Fonts
	 */
	public CT_Fonts rFonts;

	/**
	 * Bold
	 */
	public CT_OnOff b;

	/**
	 * Complex Script Bold
	 */
	public CT_OnOff bCs;

	/**
	 * Italics
	 */
	public CT_OnOff i;

	/**
	 * Complex Script Italics
	 */
	public CT_OnOff iCs;

	/**
	 * All Capital Letters
	 */
	public CT_OnOff caps;

	/**
	 * Small Capitals
	 */
	public CT_OnOff smallCaps;

	/**
	 * Strikethrough
	 */
	public CT_OnOff strike;

	/**
	 * Double Strikethrough
	 */
	public CT_OnOff dstrike;

	/**
	 * Display Character Outline
	 */
	public CT_OnOff outline;

	/**
	 * Shadow
	 */
	public CT_OnOff shadow;

	/**
	 * Embossing
	 */
	public CT_OnOff emboss;

	/**
	 * Imprinting
	 */
	public CT_OnOff imprint;

	/**
	 * Do Not Check Spelling or Grammar
	 */
	public CT_OnOff noProof;

	/**
	 * Snap To Grid
	 */
	public CT_OnOff snapToGrid;

	/**
	 * Vanish
	 */
	public CT_OnOff vanish;

	/**
	 * Web Hidden Text
	 */
	public CT_OnOff webHidden;

	/**
	 * Right To Left Text
	 */
	public CT_OnOff rtl;

	/**
	 * Text Color
	 */
	public CT_Color color;

	/**
	 * Character Spacing Adjustment
	 */
	public CT_SignedTwipsMeasure spacing;

	/**
	 * Expanded/Compressed Text Horizontally
	 */
	public CT_TextScale w;

	/**
	 * Font Kerning
	 */
	public CT_HpsMeasure kern;

	/**
	 * Vertical Positioning: Position in Half Points
	 */
	public CT_SignedHpsMeasure position;

	/**
	 * Font Size
	 */
	public CT_HpsMeasure sz;

	/**
	 * Complex Script Font Size
	 */
	public CT_HpsMeasure szCs;

	/**
	 * Highlight Color
	 */
	public CT_Highlight highlight;

	/**
	 * Underline
	 */
	public CT_Underline u;

	/**
	 * Text Effect
	 */
	public CT_TextEffect effect;

	/**
	 * Text Border
	 */
	public CT_Border bdr;

	/**
	 * Shading
	 */
	public CT_Shd shd;

	/**
	 * Manual Run Width
	 */
	public CT_FitText fitText;

	/**
	 * Vertical Character Position
	 */
	public CT_VerticalAlignRun vertAlign;

	/**
	 * Complex Script Formatting
	 */
	public CT_OnOff cs;

	/**
	 * Emphasis Mark Text Formatting
	 */
	public CT_Em em;

	/**
	 * Languages for Run Content
	 */
	public CT_Language lang;

	/**
	 * Asian Typography Properties
	 */
	public CT_EastAsianLayout eastAsianLayout;

	/**
	 * Special Vanish
	 */
	public CT_OnOff specVanish;

	/**
	 * Office Open XML Math
	 */
	public CT_OnOff oMath;

	/**
	 * Every appended child, in order. serialize reads this list and nothing else.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Gives a live iterator over the list. Removing through it changes what is written but not the
	 * field that still points at the removed child.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The member is listed before any field is chosen, so members of unhandled types, including a
	 * CT_ParaRPrChange, are still kept and written. A repeated tag, such as a second "sz", moves
	 * the field to the newer child while both remain in the list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		// Branches are tried top to bottom and the first matching class wins. Reordering them
		// matters only if one of these types is a subclass of another.
		if (CT_TrackChange.class.isInstance(member)) {
			CT_TrackChange temp = (CT_TrackChange) member;
			if (temp.getTagName().equals("ins")) {
				ins = temp;
			} else 	if (temp.getTagName().equals("del")) {
				del = temp;
			} else 	if (temp.getTagName().equals("moveFrom")) {
				moveFrom = temp;
			} else 	if (temp.getTagName().equals("moveTo")) {
				moveTo = temp;
			}
		} else 	if (CT_String.class.isInstance(member)) {
			rStyle = (CT_String) member;
		} else 	if (CT_Fonts.class.isInstance(member)) {
			rFonts = (CT_Fonts) member;
		} else 	if (CT_OnOff.class.isInstance(member)) {
			CT_OnOff temp = (CT_OnOff) member;
			// For shared CT_OnOff members the tag selects the field. For example, "vanish" sets
			// vanish and "specVanish" sets specVanish, while an unmatched tag sets nothing.
			if (temp.getTagName().equals("b")) {
				b = temp;
			} else 	if (temp.getTagName().equals("bCs")) {
				bCs = temp;
			} else 	if (temp.getTagName().equals("i")) {
				i = temp;
			} else 	if (temp.getTagName().equals("iCs")) {
				iCs = temp;
			} else 	if (temp.getTagName().equals("caps")) {
				caps = temp;
			} else 	if (temp.getTagName().equals("smallCaps")) {
				smallCaps = temp;
			} else 	if (temp.getTagName().equals("strike")) {
				strike = temp;
			} else 	if (temp.getTagName().equals("dstrike")) {
				dstrike = temp;
			} else 	if (temp.getTagName().equals("outline")) {
				outline = temp;
			} else 	if (temp.getTagName().equals("shadow")) {
				shadow = temp;
			} else 	if (temp.getTagName().equals("emboss")) {
				emboss = temp;
			} else 	if (temp.getTagName().equals("imprint")) {
				imprint = temp;
			} else 	if (temp.getTagName().equals("noProof")) {
				noProof = temp;
			} else 	if (temp.getTagName().equals("snapToGrid")) {
				snapToGrid = temp;
			} else 	if (temp.getTagName().equals("vanish")) {
				vanish = temp;
			} else 	if (temp.getTagName().equals("webHidden")) {
				webHidden = temp;
			} else 	if (temp.getTagName().equals("rtl")) {
				rtl = temp;
			} else 	if (temp.getTagName().equals("cs")) {
				cs = temp;
			} else 	if (temp.getTagName().equals("specVanish")) {
				specVanish = temp;
			} else 	if (temp.getTagName().equals("oMath")) {
				oMath = temp;
			}
		} else 	if (CT_Color.class.isInstance(member)) {
			color = (CT_Color) member;
		} else 	if (CT_SignedTwipsMeasure.class.isInstance(member)) {
			spacing = (CT_SignedTwipsMeasure) member;
		} else 	if (CT_TextScale.class.isInstance(member)) {
			w = (CT_TextScale) member;
		} else 	if (CT_HpsMeasure.class.isInstance(member)) {
			// A CT_HpsMeasure tagged "kern", "sz" or "szCs" fills that field. A signed measure
			// goes to position through the separate branch below.
			CT_HpsMeasure temp = (CT_HpsMeasure) member;
			if (temp.getTagName().equals("kern")) {
				kern = temp;
			} else 	if (temp.getTagName().equals("sz")) {
				sz = temp;
			} else 	if (temp.getTagName().equals("szCs")) {
				szCs = temp;
			}
		} else 	if (CT_SignedHpsMeasure.class.isInstance(member)) {
			position = (CT_SignedHpsMeasure) member;
		} else 	if (CT_Highlight.class.isInstance(member)) {
			highlight = (CT_Highlight) member;
		} else 	if (CT_Underline.class.isInstance(member)) {
			u = (CT_Underline) member;
		} else 	if (CT_TextEffect.class.isInstance(member)) {
			effect = (CT_TextEffect) member;
		} else 	if (CT_Border.class.isInstance(member)) {
			bdr = (CT_Border) member;
		} else 	if (CT_Shd.class.isInstance(member)) {
			shd = (CT_Shd) member;
		} else 	if (CT_FitText.class.isInstance(member)) {
			fitText = (CT_FitText) member;
		} else 	if (CT_VerticalAlignRun.class.isInstance(member)) {
			vertAlign = (CT_VerticalAlignRun) member;
		} else 	if (CT_Em.class.isInstance(member)) {
			em = (CT_Em) member;
		} else 	if (CT_Language.class.isInstance(member)) {
			lang = (CT_Language) member;
		} else 	if (CT_EastAsianLayout.class.isInstance(member)) {
			eastAsianLayout = (CT_EastAsianLayout) member;
		}
	}

	/**
	 * Tests the member itself against each kind, so a null member returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// Only the member's class is tested, never its tag, and the list has no CT_ParaRPrChange
		// test.
		return false
		  ||CT_TrackChange.class.isInstance(member)
		||CT_TrackChange.class.isInstance(member)
		||CT_TrackChange.class.isInstance(member)
		||CT_TrackChange.class.isInstance(member)
		||CT_String.class.isInstance(member)
		||CT_Fonts.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_Color.class.isInstance(member)
		||CT_SignedTwipsMeasure.class.isInstance(member)
		||CT_TextScale.class.isInstance(member)
		||CT_HpsMeasure.class.isInstance(member)
		||CT_SignedHpsMeasure.class.isInstance(member)
		||CT_HpsMeasure.class.isInstance(member)
		||CT_HpsMeasure.class.isInstance(member)
		||CT_Highlight.class.isInstance(member)
		||CT_Underline.class.isInstance(member)
		||CT_TextEffect.class.isInstance(member)
		||CT_Border.class.isInstance(member)
		||CT_Shd.class.isInstance(member)
		||CT_FitText.class.isInstance(member)
		||CT_VerticalAlignRun.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		||CT_Em.class.isInstance(member)
		||CT_Language.class.isInstance(member)
		||CT_EastAsianLayout.class.isInstance(member)
		||CT_OnOff.class.isInstance(member)
		     ||CT_OnOff.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String tagName) {
		try {
			CT_ParaRPrOriginal temp = (CT_ParaRPrOriginal) elem;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName); 
			Iterator<OfficeElement> it = temp.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				// Each child serializes itself under its own tag name.
				e.serialize(e, serializer, e.getTagName());
			}			
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName); 
		} catch (Exception e) {
			// Exceptions are printed to standard error and swallowed. A failure partway leaves the
			// start tag and any children already written, with no end tag.
			System.err.println("CT_ParaRPrOriginal");
			System.err.println(e);
		}
	}
}
