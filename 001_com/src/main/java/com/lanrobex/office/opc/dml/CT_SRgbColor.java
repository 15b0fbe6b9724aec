/*
 * Represents an sRGB color element: a val attribute plus an ordered list of color transform
 * children, written in the DrawingML main namespace. appendMember keeps each child in the list and
 * also uses its class and tag name to point the matching named field at it. The fields give direct
 * access to a child, while the list keeps document order. serialize reads only val and the list,
 * so the named fields serve readers only, and assigning one directly does not change the output.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SRgbColor extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	/**
	 * Written as the val attribute as given, so it must be set before serialize is called.
	 */
	@Nonnull
	public String val;
	/**
	 * Each transform field stays null until appendMember receives a matching child; a later match
	 * replaces the field, while the earlier child stays in members and is still written.
	 */
	public CT_ComplementTransform comp;
	public CT_GammaTransform gamma;
	public CT_InverseGammaTransform invGamma;
	public CT_InverseTransform inv;
	
	
	public CT_GrayscaleTransform gray;
	
	public CT_PositiveFixedPercentage tint;
	
	public CT_PositiveFixedPercentage shade;
	
	public CT_PositiveFixedPercentage alpha;
	
	public CT_FixedPercentage alphaOff;
	
	public CT_PositivePercentage alphaMod;
	
	public CT_PositiveFixedAngle hue;
	
	public CT_Angle hueOff;
	
	public CT_PositivePercentage hueMod;
	
	public CT_Percentage sat;
	
	public CT_Percentage satOff;
	
	public CT_Percentage satMod;
	
	public CT_Percentage lum;
	
	public CT_Percentage lumOff;
	
	public CT_Percentage lumMod;
	
	public CT_Percentage red;
	
	public CT_Percentage redOff;
	
	public CT_Percentage redMod;
	
	public CT_Percentage green;
	
	public CT_Percentage greenOff;
	
	public CT_Percentage greenMod;
	
	public CT_Percentage blue;
	
	public CT_Percentage blueOff;
	
	public CT_Percentage blueMod;
	
	
	/**
	 * Holds every appended child in insertion order, including those that match no field;
	 * serialize writes from this list.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_SRgbColor() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * The class checks run in order and the first match wins. For example, a CT_Percentage tagged
	 * "lumMod" is listed and stored in lumMod, while one tagged "foo" is listed but sets no field.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		if(CT_PositiveFixedPercentage.class.isInstance(e)){
			CT_PositiveFixedPercentage tmp = (CT_PositiveFixedPercentage)e;
			if(tmp.getTagName().equals("tint")){
				this.tint = tmp;
			}else if(tmp.getTagName().equals("shade")){
				this.shade = tmp;
			}else if(tmp.getTagName().equals("alpha")){
				this.alpha = tmp;
			}
		}else if(CT_ComplementTransform.class.isInstance(e)){
			this.comp = (CT_ComplementTransform)e;
		}else if(CT_InverseTransform.class.isInstance(e)){
			this.inv = (CT_InverseTransform)e;
		}else if(CT_GrayscaleTransform.class.isInstance(e)){
			this.gray = (CT_GrayscaleTransform)e;
		}else if(CT_FixedPercentage.class.isInstance(e)){
			// Every CT_FixedPercentage goes to alphaOff, whatever its tag name.
			this.alphaOff = (CT_FixedPercentage)e;
		}else if(CT_PositivePercentage.class.isInstance(e)){
			// Only the alphaMod and hueMod tags set a field; a CT_PositivePercentage with any
			// other tag is kept in the list only.
			CT_PositivePercentage tmp = (CT_PositivePercentage)e;
			if(tmp.getTagName().equals("alphaMod")){
				this.alphaMod = tmp;
			}else if(tmp.getTagName().equals("hueMod")){
				this.hueMod = tmp;
			}
		}else if(CT_PositiveFixedAngle.class.isInstance(e)){
			// Every CT_PositiveFixedAngle is stored as hue and every CT_Angle as hueOff, with no
			// tag check.
			this.hue = (CT_PositiveFixedAngle)e;
		}else if(CT_Angle.class.isInstance(e)){
			this.hueOff = (CT_Angle)e;
		}else if(CT_Percentage.class.isInstance(e)){
			CT_Percentage tmp = (CT_Percentage)e;
			if(tmp.getTagName().equals("sat")){
				this.sat = tmp;
			}else if(tmp.getTagName().equals("satOff")){
				this.satOff = tmp;
			}else if(tmp.getTagName().equals("satMod")){
				this.satMod = tmp;
			}else if(tmp.getTagName().equals("lum")){
				this.lum = tmp;
			}else if(tmp.getTagName().equals("lumOff")){
				this.lumOff = tmp;
			}else if(tmp.getTagName().equals("lumMod")){
				this.lumMod = tmp;
			}else if(tmp.getTagName().equals("red")){
				this.red = tmp;
			}else if(tmp.getTagName().equals("redOff")){
				this.redOff = tmp;
			}else if(tmp.getTagName().equals("redMod")){
				this.redMod = tmp;
			}else if(tmp.getTagName().equals("green")){
				this.green = tmp;
			}else if(tmp.getTagName().equals("greenOff")){
				this.greenOff = tmp;
			}else if(tmp.getTagName().equals("greenMod")){
				this.greenMod = tmp;
			}else if(tmp.getTagName().equals("blue")){
				this.blue = tmp;
			}else if(tmp.getTagName().equals("blueOff")){
				this.blueOff = tmp;
			}else if(tmp.getTagName().equals("blueMod")){
				this.blueMod = tmp;
			}
		}else if(CT_GammaTransform.class.isInstance(e)){
			this.gamma = (CT_GammaTransform)e;
		}else if(CT_InverseGammaTransform.class.isInstance(e)){
			this.invGamma = (CT_InverseGammaTransform)e;
		}
		
	}

	public boolean isValidateMember(OfficeElement e) {
		// Returns true for an instance of any of eleven classes; the repeated terms do not change
		// the result, and null gives false.
		return CT_PositiveFixedPercentage.class.isInstance(e)
				||CT_PositiveFixedPercentage.class.isInstance(e)
				||CT_ComplementTransform.class.isInstance(e)
				||CT_InverseTransform.class.isInstance(e)
				||CT_GrayscaleTransform.class.isInstance(e)
				||CT_PositiveFixedPercentage.class.isInstance(e)
				||CT_FixedPercentage.class.isInstance(e)
				||CT_PositivePercentage.class.isInstance(e)
				||CT_PositiveFixedAngle.class.isInstance(e)
				||CT_Angle.class.isInstance(e)
				||CT_PositivePercentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_Percentage.class.isInstance(e)
				||CT_GammaTransform.class.isInstance(e)
				||CT_InverseGammaTransform.class.isInstance(e);
	}

	@SuppressWarnings("unused")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname) {
		try{
			CT_SRgbColor ele = (CT_SRgbColor)e;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
			// A null val throws here; the catch prints the error and does not rethrow it, so s may
			// be left with an open start tag.
			s.attribute("","val",ele.val.toString());
			Iterator<OfficeElement> iter = ele.getMembers();
			while(iter.hasNext()){
				OfficeElement m = iter.next();
				m.serialize(m, s, m.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
		}catch(Exception exc){
			System.err.println("CT_SRgbColor");
			System.err.println(exc);
		}
	}
}
