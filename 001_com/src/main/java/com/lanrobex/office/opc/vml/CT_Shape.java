/*
 * Models a VML shape element: it holds the element's attributes and child elements, and writes
 * them back out as XML. appendMember keeps every child in one ordered list and also caches the
 * latest child of each known kind in a typed field, sorting border children by their tag name.
 * isValidateMember reports whether an element is one of the accepted child kinds, but appendMember
 * never calls it, so callers must check first if they want to filter. serialize writes the start
 * tag, then every attribute that is not null, then each child in the order it was appended, then
 * the end tag.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_EquationXml;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Ink;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Empty;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * The attribute fields, the typed child fields and the member list are all mutable and
 * unsynchronised, so one instance must be built and serialized by one thread at a time.
 */
@NotThreadSafe
public class CT_Shape	extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	/**
	 * Each attribute field from here to equationxml maps to the XML attribute of the same name,
	 * including class2; serialize decides whether it goes in the office namespace or has no
	 * namespace.
	 */
	@Nullable
	public String id;
	@Nullable
	public String style;
	@Nullable
	public String href;
	@Nullable
	public String target;
	@Nullable
	public String class2;
	@Nullable
	public String title;
	@Nullable
	public String alt;
	@Nullable
	public String coordsize;
	@Nullable
	public String coordorigin;
	@Nullable
	public String wrapcoords;
	@Nullable
	public String print;
	@Nullable
	public String spid;
	@Nullable
	public String oned;
	/**
	 * Written with BigInteger.toString, so a value of 7 is emitted as the decimal text "7".
	 */
	@Nullable
	public BigInteger regroupid;
	@Nullable
	public String doubleclicknotify;
	@Nullable
	public String button;
	@Nullable
	public String userhidden;
	@Nullable
	public String bullet;
	@Nullable
	public String hr;
	@Nullable
	public String hrstd;
	@Nullable
	public String hrnoshade;
	/**
	 * Written with Float.toString, so 50f is emitted as "50.0" rather than "50".
	 */
	@Nullable
	public Float hrpct;
	/**
	 * Unlike most attributes, this one starts out set from StringFormatter.valueOf. If that call
	 * yields a non-null value, every new shape writes o:hralign unless a caller sets the field
	 * back to null.
	 */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");
	@Nullable
	public String allowincell;
	@Nullable
	public String allowoverlap;
	@Nullable
	public String userdrawn;
	@Nullable
	public String bordertopcolor;
	@Nullable
	public String borderleftcolor;
	@Nullable
	public String borderbottomcolor;
	@Nullable
	public String borderrightcolor;
	@Nullable
	public BigInteger dgmlayout;
	@Nullable
	public BigInteger dgmnodekind;
	@Nullable
	public BigInteger dgmlayoutmru;
	/**
	 * Same pattern as hralign: a non-null initial value means insetmode is written by default.
	 */
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
	@Nullable
	public String chromakey;
	@Nullable
	public String filled;
	@Nullable
	public String fillcolor;
	@Nullable
	public String opacity;
	@Nullable
	public String stroked;
	@Nullable
	public String strokecolor;
	@Nullable
	public String strokeweight;
	@Nullable
	public String insetpen;
	/**
	 * Also a Float, so a shape type of 202f is written as "202.0".
	 */
	@Nullable
	public Float spt;
	/**
	 * Same pattern as hralign: connectortype is emitted by default unless it is cleared to null.
	 */
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");
	@Nullable
	public String bwmode;
	@Nullable
	public String bwpure;
	@Nullable
	public String bwnormal;
	@Nullable
	public String forcedash;
	@Nullable
	public String oleicon;
	@Nullable
	public String ole;
	@Nullable
	public String preferrelative;
	@Nullable
	public String cliptowrap;
	@Nullable
	public String clip;
	@Nullable
	public String type;
	@Nullable
	public String adj;
	@Nullable
	public String path;
	@Nullable
	public String gfxdata;
	@Nullable
	public String equationxml;
	
	/**
	 * These typed fields are shortcuts that appendMember fills in. serialize ignores them and
	 * writes only the members list. Assigning one of them directly therefore puts nothing in the
	 * output, and clearing one does not remove the child.
	 */
	public CT_Empty ct_empty;
	public CT_EquationXml ct_equationXml;
	public CT_TextPath ct_textPath;
	public CT_Path ct_path;
	public CT_Formulas ct_formulas;
	public CT_Handles ct_handles;
	public CT_Fill ct_fill;
	public CT_Stroke ct_stroke;
	public CT_Shadow ct_shadow;
	public CT_Textbox ct_textbox;
	public CT_ImageData ct_imageData;
	public CT_Skew ct_skew;
	public CT_Extrusion ct_extrusion;
	public CT_Callout ct_callout;
	public CT_Lock ct_lock;
	public CT_ClipPath ct_clipPath;
	public CT_SignatureLine ct_signatureLine;
	public CT_Wrap ct_wrap;
	public CT_AnchorLock ct_anchorLock;
	/**
	 * The four border slots share one class, so appendMember fills them by comparing the child's
	 * tag name rather than its type.
	 */
	public CT_Border ct_borderleft;
	public CT_Border ct_bordertop;
	public CT_Border ct_borderright;
	public CT_Border ct_borderbottom;
	public CT_ClientData ct_clientData;
	public CT_Rel ct_rel;
	public CT_Ink ct_ink;

	/**
	 * A LinkedList keeps children in the order they were appended, which is the order serialize
	 * writes them in.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Returns a live iterator over the list, not a copy. Removing through it drops the child from
	 * the output but leaves any typed field still pointing at it.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds the child unconditionally, with no isValidateMember check. A null or an unrecognised
	 * element is still stored in the list and matches none of the branches below.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		// Only the first matching class is taken. A second child of the same kind overwrites the
		// field while both stay in the list. For example, after appending fill A and then fill B,
		// the list holds both and ct_fill is B.
		if(CT_Path.class.isInstance(member)) { ct_path = (CT_Path) member; }
		else if(CT_Formulas.class.isInstance(member)) { ct_formulas = (CT_Formulas) member; }
		else if(CT_Handles.class.isInstance(member)) { ct_handles = (CT_Handles) member; }
		else if(CT_Fill.class.isInstance(member)) { ct_fill = (CT_Fill) member; }
		else if(CT_Stroke.class.isInstance(member)) { ct_stroke = (CT_Stroke) member; }
		else if(CT_Shadow.class.isInstance(member)) { ct_shadow = (CT_Shadow) member; }
		else if(CT_Textbox.class.isInstance(member)) { ct_textbox = (CT_Textbox) member; }
		else if(CT_TextPath.class.isInstance(member)) { ct_textPath = (CT_TextPath) member; }
		else if(CT_ImageData.class.isInstance(member)) { ct_imageData = (CT_ImageData) member; }
		else if(CT_Skew.class.isInstance(member)) { ct_skew = (CT_Skew) member; }
		else if(CT_Extrusion.class.isInstance(member)) { ct_extrusion = (CT_Extrusion) member; }
		else if(CT_Callout.class.isInstance(member)) { ct_callout = (CT_Callout) member; }
		else if(CT_Lock.class.isInstance(member)) { ct_lock = (CT_Lock) member; }
		else if(CT_ClipPath.class.isInstance(member)) { ct_clipPath = (CT_ClipPath) member; }
		else if(CT_SignatureLine.class.isInstance(member)) { ct_signatureLine = (CT_SignatureLine) member; }
		else if(CT_Wrap.class.isInstance(member)) { ct_wrap = (CT_Wrap) member; }
		else if(CT_AnchorLock.class.isInstance(member)) { ct_anchorLock = (CT_AnchorLock) member; }
		else if(CT_Border.class.isInstance(member)) { 
			// The cast cannot fail here because isInstance has just matched CT_Border.
			CT_Border border = (CT_Border)member;
			
			// A compareTo result of 0 means the strings are equal. A border whose tag name is none
			// of the four listed here is kept in the list but fills no slot.
			if(border.getTagName().compareTo("borderleft")==0) {
				ct_borderleft = border;
			}
			else if(border.getTagName().compareTo("bordertop")==0) {
				ct_bordertop = border;
			}
			else if(border.getTagName().compareTo("borderright")==0) {
				ct_borderright = border;
			}
			else if(border.getTagName().compareTo("borderbottom")==0) {
				ct_borderbottom = border;
			}
		}
		else if(CT_ClientData.class.isInstance(member)) { ct_clientData = (CT_ClientData) member; }
		else if(CT_Rel.class.isInstance(member)) { ct_rel = (CT_Rel) member; }
		else if(CT_Ink.class.isInstance(member)) { ct_ink = (CT_Ink) member; }
		else if(CT_Empty.class.isInstance(member)) { ct_empty = (CT_Empty) member; }
		else if(CT_EquationXml.class.isInstance(member)) { ct_equationXml = (CT_EquationXml) member; }
	}

	/**
	 * Returns true for each child kind that appendMember knows about, and false for anything else,
	 * including null, because isInstance(null) is false. The four CT_Border tests are identical,
	 * so any border passes whatever its tag name.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if( CT_Path.class.isInstance(member) ||
				CT_Formulas.class.isInstance(member) ||
				CT_Handles.class.isInstance(member) ||
				CT_Fill.class.isInstance(member) ||
				CT_Stroke.class.isInstance(member) ||
				CT_Shadow.class.isInstance(member) ||
				CT_Textbox.class.isInstance(member) ||
				CT_TextPath.class.isInstance(member) ||
				CT_ImageData.class.isInstance(member) ||
				CT_Skew.class.isInstance(member) ||
				CT_Extrusion.class.isInstance(member) ||
				CT_Callout.class.isInstance(member) ||
				CT_Lock.class.isInstance(member) ||
				CT_ClipPath.class.isInstance(member) ||
				CT_SignatureLine.class.isInstance(member) ||
				CT_Wrap.class.isInstance(member) ||
				CT_AnchorLock.class.isInstance(member) ||
				CT_Border.class.isInstance(member) ||
				CT_Border.class.isInstance(member) ||
				CT_Border.class.isInstance(member) ||
				CT_Border.class.isInstance(member) ||
				CT_ClientData.class.isInstance(member) ||
				CT_Rel.class.isInstance(member) ||
				CT_Ink.class.isInstance(member) ||
				CT_Empty.class.isInstance(member) ||
				CT_EquationXml.class.isInstance(member)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Works on the element argument cast to CT_Shape, not on this. The same tagName is used for
	 * both the start and end tags, so passing "shape" wraps the output in a shape element in the
	 * VML namespace.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,String tagName) {
		try {
			CT_Shape shape = (CT_Shape) element;

			// XmlSerializer only accepts attribute calls directly after startTag, so every
			// attribute must be written before the first child below.
			xmlSerializer.startTag("urn:schemas-microsoft-com:vml", tagName);
			
			// Each attribute is written only when its field is set, so an unset one is left out.
			if (shape.id != null) xmlSerializer.attribute("", "id", shape.id.toString());
			if (shape.style != null) xmlSerializer.attribute("", "style", shape.style.toString());
			if (shape.href != null) xmlSerializer.attribute("", "href", shape.href.toString());
			if (shape.target != null) xmlSerializer.attribute("", "target", shape.target.toString());
			if (shape.class2 != null) xmlSerializer.attribute("", "class2", shape.class2.toString());
			if (shape.title != null) xmlSerializer.attribute("", "title", shape.title.toString());
			if (shape.alt != null) xmlSerializer.attribute("", "alt", shape.alt.toString());
			if (shape.coordsize != null) xmlSerializer.attribute("", "coordsize", shape.coordsize.toString());
			if (shape.coordorigin != null) xmlSerializer.attribute("", "coordorigin", shape.coordorigin.toString());
			if (shape.wrapcoords != null) xmlSerializer.attribute("", "wrapcoords", shape.wrapcoords.toString());
			if (shape.print != null) xmlSerializer.attribute("", "print", shape.print.toString());
			// From here, office-specific attributes take the office namespace URI. Attributes
			// given "" as the namespace are written unqualified.
			if (shape.spid != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spid", shape.spid.toString());
			if (shape.oned != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oned", shape.oned.toString());
			if (shape.regroupid != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", shape.regroupid.toString());
			if (shape.doubleclicknotify != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", shape.doubleclicknotify.toString());
			if (shape.button != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "button", shape.button.toString());
			if (shape.userhidden != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", shape.userhidden.toString());
			if (shape.bullet != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bullet", shape.bullet.toString());
			if (shape.hr != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hr", shape.hr.toString());
			if (shape.hrstd != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", shape.hrstd.toString());
			if (shape.hrnoshade != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", shape.hrnoshade.toString());
			if (shape.hrpct != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", shape.hrpct.toString());
			if (shape.hralign != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hralign", shape.hralign.toString());
			if (shape.allowincell != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", shape.allowincell.toString());
			if (shape.allowoverlap != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", shape.allowoverlap.toString());
			if (shape.userdrawn != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", shape.userdrawn.toString());
			if (shape.bordertopcolor != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", shape.bordertopcolor.toString());
			if (shape.borderleftcolor != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", shape.borderleftcolor.toString());
			if (shape.borderbottomcolor != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", shape.borderbottomcolor.toString());
			if (shape.borderrightcolor != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", shape.borderrightcolor.toString());
			if (shape.dgmlayout != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", shape.dgmlayout.toString());
			if (shape.dgmnodekind != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", shape.dgmnodekind.toString());
			if (shape.dgmlayoutmru != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", shape.dgmlayoutmru.toString());
			// insetmode and connectortype hold default values, so they appear here even when the
			// caller never set them.
			if (shape.insetmode != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", shape.insetmode.toString());
			if (shape.chromakey != null) xmlSerializer.attribute("", "chromakey", shape.chromakey.toString());
			if (shape.filled != null) xmlSerializer.attribute("", "filled", shape.filled.toString());
			if (shape.fillcolor != null) xmlSerializer.attribute("", "fillcolor", shape.fillcolor.toString());
			if (shape.opacity != null) xmlSerializer.attribute("", "opacity", shape.opacity.toString());
			if (shape.stroked != null) xmlSerializer.attribute("", "stroked", shape.stroked.toString());
			if (shape.strokecolor != null) xmlSerializer.attribute("", "strokecolor", shape.strokecolor.toString());
			if (shape.strokeweight != null) xmlSerializer.attribute("", "strokeweight", shape.strokeweight.toString());
			if (shape.insetpen != null) xmlSerializer.attribute("", "insetpen", shape.insetpen.toString());
			if (shape.spt != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spt", shape.spt.toString());
			if (shape.connectortype != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "connectortype", shape.connectortype.toString());
			if (shape.bwmode != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", shape.bwmode.toString());
			if (shape.bwpure != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", shape.bwpure.toString());
			if (shape.bwnormal != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", shape.bwnormal.toString());
			if (shape.forcedash != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", shape.forcedash.toString());
			if (shape.oleicon != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oleicon", shape.oleicon.toString());
			if (shape.ole != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "ole", shape.ole.toString());
			if (shape.preferrelative != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", shape.preferrelative.toString());
			if (shape.cliptowrap != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", shape.cliptowrap.toString());
			if (shape.clip != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "clip", shape.clip.toString());
			if (shape.type != null) xmlSerializer.attribute("", "type", shape.type.toString());
			if (shape.adj != null) xmlSerializer.attribute("", "adj", shape.adj.toString());
			if (shape.path != null) xmlSerializer.attribute("", "path", shape.path.toString());
			if (shape.gfxdata != null) xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "gfxdata", shape.gfxdata.toString());
			if (shape.equationxml != null) xmlSerializer.attribute("", "equationxml", shape.equationxml.toString());
			
			
			// Children are the last thing inside the element and come out in append order. This
			// loop is the only place the typed child fields' elements reach the output.
			Iterator<OfficeElement> iterator = shape.getMembers();	
			while(iterator.hasNext()) {
				OfficeElement element2 = iterator.next();
				
				// Each child serializes itself under its own tag name, passing itself as both
				// receiver and element argument, which matches how this method reads its element
				// parameter.
				element2.serialize(element2, xmlSerializer, element2.getTagName());
			}
			
			// Closes with the same namespace and name as the start tag, which XmlSerializer
			// requires for the element to balance.
			xmlSerializer.endTag("urn:schemas-microsoft-com:vml", tagName);

		} catch (Exception e) {
			// Any exception, whether from the cast, a child's serialize or the serializer itself,
			// is printed to standard error with this class label and then swallowed. The caller
			// gets no signal, and if the failure came after startTag, the element may be left
			// unclosed in the stream.
			System.err.println("CT_Shape");
			System.err.println(e);
		}
	}
		
}
