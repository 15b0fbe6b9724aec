/*
 * Collects the child elements of a run-properties element and writes them back out as XML.
 * appendMember stores every child in one list in arrival order and also points a typed field at
 * it. The field is chosen by the child's class and, for the on/off and half-point measure types,
 * by its tag name. serialize ignores the typed fields and walks only that list, writing a start
 * tag with the caller's tag name, then each child under its own tag name, then the end tag. The
 * typed fields are therefore a lookup view, and setting one directly does not change the output.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RPrOriginal extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * appendMember fills each of these fields with the last child that matched it, so a second
	 * child of the same kind replaces the field while both stay in members. A field stays null
	 * until a matching child arrives.
	 */
	public CT_String rStyle;
	public CT_Fonts rFonts;
	public CT_OnOff b;
	public CT_OnOff bCs;
	public CT_OnOff i;
	public CT_OnOff iCs;
	public CT_OnOff caps;
	public CT_OnOff smallCaps;
	public CT_OnOff strike;
	public CT_OnOff dstrike;
	public CT_OnOff outline;
	public CT_OnOff shadow;
	public CT_OnOff emboss;
	public CT_OnOff imprint;
	public CT_OnOff noProof;
	public CT_OnOff snapToGrid;
	public CT_OnOff vanish;
	public CT_OnOff webHidden;
	public CT_OnOff rtl;
	public CT_OnOff cs;
	public CT_OnOff specVanish;
	public CT_OnOff oMath;
	public CT_Color color;
	public CT_SignedTwipsMeasure spacing;
	public CT_TextScale w;
	public CT_HpsMeasure kern;
	public CT_SignedHpsMeasure position;
	public CT_HpsMeasure sz;
	public CT_HpsMeasure szCs;
	public CT_Highlight highlight;
	public CT_Underline u;
	public CT_TextEffect effect;
	public CT_Border bdr;
	public CT_Shd shd;
	public CT_FitText fitText;
	public CT_VerticalAlignRun vertAlign;
	public CT_Em em;
	public CT_Language lang;
	public CT_EastAsianLayout eastAsianLayout;

	/**
	 * Holds every appended child, matched or not, in the order given; this list alone decides what
	 * serialize writes and in what order.
	 */
	@Nonnull private List< OfficeElement > members = new LinkedList< OfficeElement >();

	/**
	 * The iterator is live over the list, so removing through it also drops that child from later
	 * serialize output, though any typed field pointing at it keeps its reference.
	 */
	public Iterator< OfficeElement > getMembers() {
		return members.iterator();
	}

	public void appendMember( OfficeElement elem ) {
		// The child is listed before the type checks run, so one that matches no branch, or a null
		// (isInstance returns false for null), is still kept and reached by serialize.
		members.add( elem );
		if( CT_String.class.isInstance( elem ) ) {
			this.rStyle = ( CT_String )elem;
		}
		else if( CT_Fonts.class.isInstance( elem ) ) {
			this.rFonts = ( CT_Fonts )elem;
		}
		else if( CT_OnOff.class.isInstance( elem ) ) {
			// On/off children share one class, so the tag name picks the field: a CT_OnOff tagged
			// "vanish" sets only vanish, and one tagged with a name not listed here sets no field.
			if( elem.getTagName().equals("b") ) {
				this.b = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("bCs") ) {
				this.bCs = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("i") ) {
				this.i = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("iCs") ) {
				this.iCs = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("caps") ) {
				this.caps = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("smallCaps") ) {
				this.smallCaps = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("strike") ) {
				this.strike = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("dstrike") ) {
				this.dstrike = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("outline") ) {
				this.outline = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("shadow") ) {
				this.shadow = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("emboss") ) {
				this.emboss = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("imprint") ) {
				this.imprint = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("noProof") ) {
				this.noProof = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("snapToGrid") ) {
				this.snapToGrid = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("vanish") ) {
				this.vanish = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("webHidden") ) {
				this.webHidden = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("rtl") ) {
				this.rtl = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("cs") ) {
				this.cs = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("specVanish") ) {
				this.specVanish = ( CT_OnOff )elem;
			}
			else if( elem.getTagName().equals("oMath") ) {
				this.oMath = ( CT_OnOff )elem;
			}
		}
		else if( CT_Color.class.isInstance( elem ) ) {
			this.color = ( CT_Color )elem;
		}
		else if( CT_SignedTwipsMeasure.class.isInstance( elem ) ) {
			this.spacing = ( CT_SignedTwipsMeasure )elem;
		}
		else if( CT_TextScale.class.isInstance( elem ) ) {
			this.w = ( CT_TextScale )elem;
		}
		else if( CT_HpsMeasure.class.isInstance( elem ) ) {
			// Three fields share CT_HpsMeasure, so the tag name decides: "sz" sets sz, "kern" sets
			// kern, and an unlisted name is kept only in members.
			if( elem.getTagName().equals("kern") ) {
				this.kern = ( CT_HpsMeasure )elem;
			}
			else if( elem.getTagName().equals("sz") ) {
				this.sz = ( CT_HpsMeasure )elem;
			}
			else if( elem.getTagName().equals("szCs") ) {
				this.szCs = ( CT_HpsMeasure )elem;
			}
		}
		else if( CT_SignedHpsMeasure.class.isInstance( elem ) ) {
			this.position = ( CT_SignedHpsMeasure )elem;
		}
		else if( CT_Highlight.class.isInstance( elem ) ) {
			this.highlight = ( CT_Highlight )elem;
		}
		else if( CT_Underline.class.isInstance( elem ) ) {
			this.u = ( CT_Underline )elem;
		}
		else if( CT_TextEffect.class.isInstance( elem ) ) {
			this.effect = ( CT_TextEffect )elem;
		}
		else if( CT_Border.class.isInstance( elem ) ) {
			this.bdr = ( CT_Border )elem;
		}
		else if( CT_Shd.class.isInstance( elem ) ) {
			this.shd = ( CT_Shd )elem;
		}
		else if( CT_FitText.class.isInstance( elem ) ) {
			this.fitText = ( CT_FitText )elem;
		}
		else if( CT_VerticalAlignRun.class.isInstance( elem ) ) {
			this.vertAlign = ( CT_VerticalAlignRun )elem;
		}
		else if( CT_Em.class.isInstance( elem ) ) {
			this.em = ( CT_Em )elem;
		}
		else if( CT_Language.class.isInstance( elem ) ) {
			this.lang = ( CT_Language )elem;
		}
		else if( CT_EastAsianLayout.class.isInstance( elem ) ) {
			this.eastAsianLayout = ( CT_EastAsianLayout )elem;
		}
	}

	public boolean isValidateMember( OfficeElement elem ) {
		return (
			( CT_String.class.isInstance( elem.getClass() ) ) ||
			( CT_Fonts.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_Color.class.isInstance( elem.getClass() ) ) ||
			( CT_SignedTwipsMeasure.class.isInstance( elem.getClass() ) ) ||
			( CT_TextScale.class.isInstance( elem.getClass() ) ) ||
			( CT_HpsMeasure.class.isInstance( elem.getClass() ) ) ||
			( CT_SignedHpsMeasure.class.isInstance( elem.getClass() ) ) ||
			( CT_HpsMeasure.class.isInstance( elem.getClass() ) ) ||
			( CT_HpsMeasure.class.isInstance( elem.getClass() ) ) ||
			( CT_Highlight.class.isInstance( elem.getClass() ) ) ||
			( CT_Underline.class.isInstance( elem.getClass() ) ) ||
			( CT_TextEffect.class.isInstance( elem.getClass() ) ) ||
			( CT_Border.class.isInstance( elem.getClass() ) ) ||
			( CT_Shd.class.isInstance( elem.getClass() ) ) ||
			( CT_FitText.class.isInstance( elem.getClass() ) ) ||
			( CT_VerticalAlignRun.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_Em.class.isInstance( elem.getClass() ) ) ||
			( CT_Language.class.isInstance( elem.getClass() ) ) ||
			( CT_EastAsianLayout.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) ||
			( CT_OnOff.class.isInstance( elem.getClass() ) ) 
		);
	}


	@Override
	public void serialize(OfficeElement self, XmlSerializer xmlsl, String tagname) {
		try {	
			// The object written is self, not this, so self must be a CT_RPrOriginal; any other
			// type throws ClassCastException, which the catch below reports.
			CT_RPrOriginal casted_self = (CT_RPrOriginal)self;
			// The element name comes from the caller while children use their own getTagName, so
			// the same properties can be written under whatever tag the parent asks for.
			xmlsl.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
			
			Iterator<OfficeElement> childs = casted_self.getMembers();
			while(childs.hasNext()) {
				OfficeElement child = childs.next();
				// Each child is passed as its own self argument, so the recursion goes down the
				// tree in list order.
				child.serialize(child, xmlsl, child.getTagName());			
			}
			xmlsl.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , tagname);
		}
		catch(Exception e) {
			// Exceptions are printed with the class name and swallowed, so serialize returns
			// normally and whatever tags were already written stay in the serializer's output.
			System.err.println("CT_RPrOriginal");
			System.err.println(e);
		} 
	}	

}
