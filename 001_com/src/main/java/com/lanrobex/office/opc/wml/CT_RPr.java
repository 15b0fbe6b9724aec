/*
 * Models run properties: children are kept in order in members for serialize and also indexed into
 * typed public fields. Unlike a run, each field holds a single element, so a later child of the
 * same kind overwrites the field while both copies remain in members and are both written out.
 * CT_OnOff children are spread over twenty fields and CT_HpsMeasure over three, chosen by tag
 * name; each other class maps to one field whatever its tag. serialize writes no attributes, only
 * the tag and the members in insertion order.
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
public class CT_RPr extends OfficeElement {
	private static final long serialVersionUID = -1;

	/**
	 * Ordered list of every appended child, including children that no typed field picks up; it
	 * alone drives serialize.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	/**
	 * Stores the child, then assigns at most one field; the first class test that matches in this
	 * chain decides which.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
		if(CT_String.class.isInstance(e)){
			// Every CT_String becomes rStyle, whatever its tag.
			rStyle = (CT_String)e;
		}
		else if(CT_Fonts.class.isInstance(e)){
			rFonts = (CT_Fonts)e;
		}
		else if(CT_OnOff.class.isInstance(e)){
			// The tag picks the field by exact match: tag "i" sets i and "iCs" sets iCs, while an
			// unrecognised tag changes no field.
			CT_OnOff p = (CT_OnOff)e;
			if(p.getTagName().equals("b")){
				b = p;
			}
			else if(p.getTagName().equals("bCs")){
				bCs = p;
			}
			else if(p.getTagName().equals("i")){
				i = p;
			}
			else if(p.getTagName().equals("iCs")){
				iCs = p;
			}
			else if(p.getTagName().equals("caps")){
				caps = p;
			}
			else if(p.getTagName().equals("smallCaps")){
				smallCaps = p;
			}
			else if(p.getTagName().equals("strike")){
				strike = p;
			}
			else if(p.getTagName().equals("dstrike")){
				dstrike = p;
			}
			else if(p.getTagName().equals("outline")){
				outline = p;
			}
			else if(p.getTagName().equals("shadow")){
				shadow = p;
			}
			else if(p.getTagName().equals("emboss")){
				emboss = p;
			}
			else if(p.getTagName().equals("imprint")){
				imprint = p;
			}
			else if(p.getTagName().equals("noProof")){
				noProof = p;
			}
			else if(p.getTagName().equals("snapToGrid")){
				snapToGrid = p;
			}
			else if(p.getTagName().equals("vanish")){
				vanish = p;
			}
			else if(p.getTagName().equals("webHidden")){
				webHidden = p;
			}
			else if(p.getTagName().equals("rtl")){
				rtl = p;
			}
			else if(p.getTagName().equals("cs")){
				cs = p;
			}
			else if(p.getTagName().equals("specVanish")){
				specVanish = p;
			}
			else if(p.getTagName().equals("oMath")){
				oMath = p;
			}
		}
		else if(CT_Color.class.isInstance(e)){
			color = (CT_Color)e;
		}
		else if(CT_SignedTwipsMeasure.class.isInstance(e)){
			// Every CT_SignedTwipsMeasure becomes spacing and every CT_TextScale becomes w,
			// regardless of tag.
			spacing = (CT_SignedTwipsMeasure)e;
		}
		else if(CT_TextScale.class.isInstance(e)){
			w = (CT_TextScale)e;
		}
		else if(CT_HpsMeasure.class.isInstance(e)){
			// kern, sz and szCs share this class, so only a tag of "kern", "sz" or "szCs" sets a
			// field.
			CT_HpsMeasure p = (CT_HpsMeasure)e;
			if(p.getTagName().equals("kern")){
				kern = p;
			}
			else if(p.getTagName().equals("sz")){
				sz = p;
			}
			else if(p.getTagName().equals("szCs")){
				szCs = p;
			}
		}
		else if(CT_SignedHpsMeasure.class.isInstance(e)){
			position = (CT_SignedHpsMeasure)e;
		}
		else if(CT_Highlight.class.isInstance(e)){
			highlight = (CT_Highlight)e;
		}
		else if(CT_Underline.class.isInstance(e)){
			u = (CT_Underline)e;
		}
		else if(CT_TextEffect.class.isInstance(e)){
			effect = (CT_TextEffect)e;
		}
		else if(CT_Border.class.isInstance(e)){
			bdr = (CT_Border)e;
		}
		else if(CT_Shd.class.isInstance(e)){
			shd = (CT_Shd)e;
		}
		else if(CT_FitText.class.isInstance(e)){
			fitText = (CT_FitText)e;
		}
		else if(CT_VerticalAlignRun.class.isInstance(e)){
			vertAlign = (CT_VerticalAlignRun)e;
		}
		else if(CT_Em.class.isInstance(e)){
			em = (CT_Em)e;
		}
		else if(CT_Language.class.isInstance(e)){
			lang = (CT_Language)e;
		}
		else if(CT_EastAsianLayout.class.isInstance(e)){
			eastAsianLayout = (CT_EastAsianLayout)e;
		}
		else if(CT_RPrChange.class.isInstance(e)){
			rPrChange = (CT_RPrChange)e;
		}
	}

	/**
	 * Answers by class alone, so a CT_OnOff or CT_HpsMeasure with an unrecognised tag returns true
	 * yet fills no field; the repeated tests do not change the result, and null gives false.
	 */
	public boolean isValidateMember(OfficeElement e){
		if(CT_String.class.isInstance(e)
			|| CT_Fonts.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_Color.class.isInstance(e)
			|| CT_SignedTwipsMeasure.class.isInstance(e)
			|| CT_TextScale.class.isInstance(e)
			|| CT_HpsMeasure.class.isInstance(e)
			|| CT_SignedHpsMeasure.class.isInstance(e)
			|| CT_HpsMeasure.class.isInstance(e)
			|| CT_HpsMeasure.class.isInstance(e)
			|| CT_Highlight.class.isInstance(e)
			|| CT_Underline.class.isInstance(e)
			|| CT_TextEffect.class.isInstance(e)
			|| CT_Border.class.isInstance(e)
			|| CT_Shd.class.isInstance(e)
			|| CT_FitText.class.isInstance(e)
			|| CT_VerticalAlignRun.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_Em.class.isInstance(e)
			|| CT_Language.class.isInstance(e)
			|| CT_EastAsianLayout.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_OnOff.class.isInstance(e)
			|| CT_RPrChange.class.isInstance(e)
			){
			return true;
		}
		return false;
	}

				/**
				 * Each field stays null until a matching child is appended; assigning one directly
				 * does not change what serialize writes.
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
	public CT_OnOff rtl;
	public CT_OnOff cs;
	public CT_Em em;
	public CT_Language lang;
	public CT_EastAsianLayout eastAsianLayout;
	public CT_OnOff specVanish;
	public CT_OnOff oMath;
	public CT_RPrChange rPrChange;
			
	/**
	 * Writes e's tag in the WordprocessingML main namespace, then each member under its own tag;
	 * exceptions are printed with the class name and swallowed.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String desc){
		try{
			CT_RPr elem = (CT_RPr)e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",desc);
	
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()){
				OfficeElement pp = iter.next();
				pp.serialize(pp, serializer, pp.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", desc);
		}catch(Exception ex){
			System.err.println("CT_RPr");
			System.err.println(ex);
		}
	}

}
