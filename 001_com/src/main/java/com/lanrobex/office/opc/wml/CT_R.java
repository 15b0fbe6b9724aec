/*
 * Models a run element: each child is appended in order to one members list, which serialize
 * replays to write the XML, and appendMember also files the child into a typed public field chosen
 * by its class and, where several fields share a class, by its tag name. serialize never reads the
 * typed fields, so output order and content come from members alone. isValidateMember reports
 * whether a child's class is one the indexing knows, but appendMember itself stores any element in
 * members. The lists and fields are mutable and unsynchronised.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_R extends OfficeElement {
	private static final long serialVersionUID = -1;

	/**
	 * Holds every appended child in insertion order, including children that match no typed field;
	 * this is the only source serialize uses.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator; removing through it drops the child from members and so from the
	 * output, but leaves it in whatever typed field holds it.
	 */
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}

	/**
	 * The child always goes into members first; then the first matching isInstance test in this
	 * chain picks the field, and an element that matches none is kept only in members.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
		if(CT_RPr.class.isInstance(e)){
			// rPr holds a single value, so a second CT_RPr replaces the field while both stay in
			// members and both are serialized.
			rPr = (CT_RPr)e;
		}
		else if(CT_Br.class.isInstance(e)){
			br.add((CT_Br)e);
		}
		else if(CT_Text.class.isInstance(e)){
			// CT_Text feeds four lists, so the tag decides: a CT_Text tagged "delText" goes to
			// delText, one tagged "t" goes to t, and one with any other tag goes to no list.
			CT_Text p = (CT_Text)e;
			if(p.getTagName().equals("t")){
				t.add(p);
			}
			else if(p.getTagName().equals("delText")){
				delText.add(p);
			}
			else if(p.getTagName().equals("instrText")){
				instrText.add(p);
			}
			else if(p.getTagName().equals("delInstrText")){
				delInstrText.add(p);
			}
		}
		else if(CT_Rel.class.isInstance(e)){
			contentPart.add((CT_Rel)e);
		}
		else if(CT_Empty.class.isInstance(e)){
			// CT_Empty is split across seventeen lists by exact, case-sensitive tag match; for
			// example "tab" lands in tab, while "Tab" lands in none.
			CT_Empty p = (CT_Empty)e;
			if(p.getTagName().equals("noBreakHyphen")){
				noBreakHyphen.add(p);
			}
			else if(p.getTagName().equals("softHyphen")){
				softHyphen.add(p);
			}
			else if(p.getTagName().equals("dayShort")){
				dayShort.add(p);
			}
			else if(p.getTagName().equals("monthShort")){
				monthShort.add(p);
			}
			else if(p.getTagName().equals("yearShort")){
				yearShort.add(p);
			}
			else if(p.getTagName().equals("dayLong")){
				dayLong.add(p);
			}
			else if(p.getTagName().equals("monthLong")){
				monthLong.add(p);
			}
			else if(p.getTagName().equals("yearLong")){
				yearLong.add(p);
			}
			else if(p.getTagName().equals("annotationRef")){
				annotationRef.add(p);
			}
			else if(p.getTagName().equals("footnoteRef")){
				footnoteRef.add(p);
			}
			else if(p.getTagName().equals("endnoteRef")){
				endnoteRef.add(p);
			}
			else if(p.getTagName().equals("separator")){
				separator.add(p);
			}
			else if(p.getTagName().equals("continuationSeparator")){
				continuationSeparator.add(p);
			}
			else if(p.getTagName().equals("pgNum")){
				pgNum.add(p);
			}
			else if(p.getTagName().equals("cr")){
				cr.add(p);
			}
			else if(p.getTagName().equals("tab")){
				tab.add(p);
			}
			else if(p.getTagName().equals("lastRenderedPageBreak")){
				lastRenderedPageBreak.add(p);
			}
		}
		else if(CT_Sym.class.isInstance(e)){
			sym.add((CT_Sym)e);
		}
		else if(CT_Object.class.isInstance(e)){
			object.add((CT_Object)e);
		}
		else if(CT_Picture.class.isInstance(e)){
			pict.add((CT_Picture)e);
		}
		else if(CT_FldChar.class.isInstance(e)){
			fldChar.add((CT_FldChar)e);
		}
		else if(CT_Ruby.class.isInstance(e)){
			ruby.add((CT_Ruby)e);
		}
		else if(CT_FtnEdnRef.class.isInstance(e)){
			// Footnote and endnote references share one class and are told apart only by tag;
			// other tags are indexed nowhere.
			CT_FtnEdnRef p = (CT_FtnEdnRef)e;
			if(p.getTagName().equals("footnoteReference")){
				footnoteReference.add(p);
			}
			else if(p.getTagName().equals("endnoteReference")){
				endnoteReference.add(p);
			}
		}
		else if(CT_Markup.class.isInstance(e)){
			// Every CT_Markup goes to commentReference, whatever its tag.
			commentReference.add((CT_Markup)e);
		}
		else if(CT_Drawing.class.isInstance(e)){
			drawing.add((CT_Drawing)e);
		}
		else if(CT_PTab.class.isInstance(e)){
			ptab.add((CT_PTab)e);
		}
	}

	/**
	 * Checks class only, so a CT_Text or CT_Empty with an unrecognised tag still returns true but
	 * is indexed nowhere by appendMember; repeated tests do not change the result, and a null
	 * argument returns false because isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement e){
		if(CT_RPr.class.isInstance(e)
			|| CT_Br.class.isInstance(e)
			|| CT_Text.class.isInstance(e)
			|| CT_Rel.class.isInstance(e)
			|| CT_Text.class.isInstance(e)
			|| CT_Text.class.isInstance(e)
			|| CT_Text.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Sym.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			|| CT_Object.class.isInstance(e)
			|| CT_Picture.class.isInstance(e)
			|| CT_FldChar.class.isInstance(e)
			|| CT_Ruby.class.isInstance(e)
			|| CT_FtnEdnRef.class.isInstance(e)
			|| CT_FtnEdnRef.class.isInstance(e)
			|| CT_Markup.class.isInstance(e)
			|| CT_Drawing.class.isInstance(e)
			|| CT_PTab.class.isInstance(e)
			|| CT_Empty.class.isInstance(e)
			){
			return true;
		}
		return false;
	}

				/**
				 * These fields are filled only by appendMember; adding to or clearing them
				 * directly has no effect on serialize.
				 */
				public CT_RPr rPr;
		public List<CT_Br> br = new ArrayList<CT_Br>();
		public List<CT_Text> t = new ArrayList<CT_Text>();
		public List<CT_Rel> contentPart = new ArrayList<CT_Rel>();
		public List<CT_Text> delText = new ArrayList<CT_Text>();
		public List<CT_Text> instrText = new ArrayList<CT_Text>();
		public List<CT_Text> delInstrText = new ArrayList<CT_Text>();
		public List<CT_Empty> noBreakHyphen = new ArrayList<CT_Empty>();
		public List<CT_Empty> softHyphen = new ArrayList<CT_Empty>();
		public List<CT_Empty> dayShort = new ArrayList<CT_Empty>();
		public List<CT_Empty> monthShort = new ArrayList<CT_Empty>();
		public List<CT_Empty> yearShort = new ArrayList<CT_Empty>();
		public List<CT_Empty> dayLong = new ArrayList<CT_Empty>();
		public List<CT_Empty> monthLong = new ArrayList<CT_Empty>();
		public List<CT_Empty> yearLong = new ArrayList<CT_Empty>();
		public List<CT_Empty> annotationRef = new ArrayList<CT_Empty>();
		public List<CT_Empty> footnoteRef = new ArrayList<CT_Empty>();
		public List<CT_Empty> endnoteRef = new ArrayList<CT_Empty>();
		public List<CT_Empty> separator = new ArrayList<CT_Empty>();
		public List<CT_Empty> continuationSeparator = new ArrayList<CT_Empty>();
		public List<CT_Sym> sym = new ArrayList<CT_Sym>();
		public List<CT_Empty> pgNum = new ArrayList<CT_Empty>();
		public List<CT_Empty> cr = new ArrayList<CT_Empty>();
		public List<CT_Empty> tab = new ArrayList<CT_Empty>();
		public List<CT_Empty> lastRenderedPageBreak = new ArrayList<CT_Empty>();
		public List<CT_Object> object = new ArrayList<CT_Object>();
		public List<CT_Picture> pict = new ArrayList<CT_Picture>();
		public List<CT_FldChar> fldChar = new ArrayList<CT_FldChar>();
		public List<CT_Ruby> ruby = new ArrayList<CT_Ruby>();
		public List<CT_FtnEdnRef> footnoteReference = new ArrayList<CT_FtnEdnRef>();
		public List<CT_FtnEdnRef> endnoteReference = new ArrayList<CT_FtnEdnRef>();
		public List<CT_Markup> commentReference = new ArrayList<CT_Markup>();
		public List<CT_Drawing> drawing = new ArrayList<CT_Drawing>();
		public List<CT_PTab> ptab = new ArrayList<CT_PTab>();
	// Attribute
		@Nullable
	public String rsidR;
	/**
	 * Each rsid attribute is written only when non-null, so null means the attribute is left out
	 * of the output.
	 */
	@Nullable
	public String rsidRPr;
	@Nullable
	public String rsidDel;

	/**
	 * Writes the element passed as e, not this, under tag desc in the WordprocessingML main
	 * namespace; any exception, including a failed cast, is printed and swallowed, so output
	 * already written stays as it is.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String desc){
		try{
			CT_R elem = (CT_R)e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",desc);
	
			// Attributes must be emitted after startTag and before any child content, so this
			// block has to stay ahead of the member loop; they are written in the order rsidRPr,
			// rsidDel, rsidR.
			if(elem.rsidRPr != null){
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr", elem.rsidRPr.toString());
			}
			if(elem.rsidDel != null){
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel", elem.rsidDel.toString());
			}
			if(elem.rsidR != null){
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR", elem.rsidR.toString());
			}

			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()){
				OfficeElement pp = iter.next();
				// Each child writes itself under its own tag name, so nested elements recurse
				// through this same pattern.
				pp.serialize(pp, serializer, pp.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", desc);
		}catch(Exception ex){
			// The class name is printed ahead of the exception so the failing element type can be
			// identified.
			System.err.println("CT_R");
			System.err.println(ex);
		}
	}

}
