/*
 * Builds the in-memory record of one footnote or endnote element from SAX input. setAttributes
 * reads the namespaced type and id attributes. getHandlerWithSetMember is called with the local
 * name of each child element; it creates a fresh child record, appends it to the list kept for
 * that name and returns it as the handler for that child. Repeated children pile up in call order
 * within their own list, but the relative order of children with different names, such as a p
 * followed by a tbl, is not recorded anywhere in this record. A child name outside the accepted
 * set throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnEdn extends ElementRecord {
	/**
	 * The type of this footnote or endnote, e.g. "separator", "continuationSeparator"
	 * or "continuationNotice"; null when the attribute is omitted.
	 */
	public String type;
	
	/**
	 * Unique identifier of this footnote or endnote.
	 */
	public BigInteger id;
	
	/**
	 * Every accepted child name has its own list, created eagerly, so a note with no children of
	 * some name exposes an empty list rather than null. Within this class the lists are filled
	 * only by getHandlerWithSetMember.
	 */
	public List<CT_CustomXmlBlock> customXml = new ArrayList<CT_CustomXmlBlock>();
	public List<CT_SdtBlock> sdt = new ArrayList<CT_SdtBlock>();
	public List<CT_P> p = new ArrayList<CT_P>();
	public List<CT_Tbl> tbl = new ArrayList<CT_Tbl>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	/**
	 * The start and end lists of a range use different record types in most cases. permEnd holds
	 * CT_Perm rather than CT_PermStart, and the bookmark and move range ends hold CT_MarkupRange
	 * rather than their start types. Both comment range markers share CT_MarkupRange. The custom
	 * XML range ends hold CT_Markup, while their starts hold CT_TrackChange.
	 */
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	/**
	 * ins, del, moveFrom and moveTo all share CT_RunTrackChange, so only the list a record sits in
	 * tells which kind of change it came from.
	 */
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	/**
	 * oMathPara and oMath children go to separate lists, so code wanting every math record here
	 * must read both.
	 */
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	public List<CT_AltChunk> altChunk = new ArrayList<CT_AltChunk>();

	/**
	 * Attributes are looked up by the main WordprocessingML namespace URI, so an attribute with no
	 * namespace or with another namespace counts as absent.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		// type is optional: a null from getValue leaves the field untouched, which is null on a
		// fresh record; otherwise the text is copied into a new String.
		if (value != null) {
			type=new String(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// id has no null check: a missing attribute reaches Long.parseLong as null and throws
		// NumberFormatException, as does non-numeric text or a value beyond the long range; for
		// example id="2" yields 2 and id="-1" yields -1.
		id=BigInteger.valueOf(Long.parseLong(value));
	}

	/**
	 * Compares only the local name, through a chain of equals checks, so a child in any namespace
	 * with one of these names is accepted. Each branch creates a new record and appends it before
	 * returning it, so the record is already attached to this note while the caller fills it.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord record;
		if ("customXml".equals(localName)) {
			CT_CustomXmlBlock customxml = new CT_CustomXmlBlock();
			customXml.add(customxml);
			record = customxml;
		}
	    else if ("sdt".equals(localName)) {
			CT_SdtBlock sdtBlock = new CT_SdtBlock();
			sdt.add(sdtBlock);
			record = sdtBlock;
	    }
	    else if ("p".equals(localName)) {
	    	// This local variable shadows the field p, which is why the list is reached through
	    	// this.p; the later branches follow the same pattern with their own names.
	    	CT_P p=new CT_P();
	    	this.p.add(p);
			record = p;
	    }
	    else if ("tbl".equals(localName)) {
	    	CT_Tbl tbl = new CT_Tbl();
	    	this.tbl.add(tbl);
			record = tbl;
	    }
	    else if ("proofErr".equals(localName)) {
	    	CT_ProofErr proofErr = new CT_ProofErr();
	    	this.proofErr.add(proofErr);
			record = proofErr;
	    }
	    else if ("permStart".equals(localName)) {
	    	CT_PermStart permStart = new CT_PermStart();
	    	this.permStart.add(permStart);
			record = permStart;
	    }
	    else if ("permEnd".equals(localName)) {
	    	CT_Perm permEnd = new CT_Perm();
	    	this.permEnd.add(permEnd);
			record = permEnd;
	    }
	    else if ("bookmarkStart".equals(localName)) {
	    	CT_Bookmark bookmarkStart = new CT_Bookmark();
	    	this.bookmarkStart.add(bookmarkStart);
			record = bookmarkStart;
	    }
	    else if ("bookmarkEnd".equals(localName)) {
	    	CT_MarkupRange bookmarkEnd = new CT_MarkupRange();
	    	this.bookmarkEnd.add(bookmarkEnd);
			record = bookmarkEnd;
	    }
	    else if ("moveFromRangeStart".equals(localName)) {
	    	CT_MoveBookmark moveFromRangeStart = new CT_MoveBookmark();
	    	this.moveFromRangeStart.add(moveFromRangeStart);
			record = moveFromRangeStart;
	    }
	    else if ("moveFromRangeEnd".equals(localName)) {
	    	CT_MarkupRange moveFromRangeEnd = new CT_MarkupRange();
	    	this.moveFromRangeEnd.add(moveFromRangeEnd);
			record = moveFromRangeEnd;
	    }
	    else if ("moveToRangeStart".equals(localName)) {
	    	CT_MoveBookmark moveToRangeStart = new CT_MoveBookmark();
	    	this.moveToRangeStart.add(moveToRangeStart);
			record = moveToRangeStart;
	    }
	    else if ("moveToRangeEnd".equals(localName)) {
	    	CT_MarkupRange moveToRangeEnd = new CT_MarkupRange();
	    	this.moveToRangeEnd.add(moveToRangeEnd);
			record = moveToRangeEnd;
	    }
	    else if ("commentRangeStart".equals(localName)) {
	    	CT_MarkupRange commentRangeStart = new CT_MarkupRange();
	    	this.commentRangeStart.add(commentRangeStart);
			record = commentRangeStart;
	    }
	    else if ("commentRangeEnd".equals(localName)) {
	    	CT_MarkupRange commentRangeEnd = new CT_MarkupRange();
	    	this.commentRangeEnd.add(commentRangeEnd);
			record = commentRangeEnd;
	    }
	    else if ("customXmlInsRangeStart".equals(localName)) {
	    	CT_TrackChange customXmlInsRangeStart = new CT_TrackChange();
	    	this.customXmlInsRangeStart.add(customXmlInsRangeStart);
			record = customXmlInsRangeStart;
	    }
	    else if ("customXmlInsRangeEnd".equals(localName)) {
	    	CT_Markup customXmlInsRangeEnd = new CT_Markup();
	    	this.customXmlInsRangeEnd.add(customXmlInsRangeEnd);
			record = customXmlInsRangeEnd;
	    }
	    else if ("customXmlDelRangeStart".equals(localName)) {
	    	CT_TrackChange customXmlDelRangeStart = new CT_TrackChange();
	    	this.customXmlDelRangeStart.add(customXmlDelRangeStart);
			record = customXmlDelRangeStart;
	    }
	    else if ("customXmlDelRangeEnd".equals(localName)) {
	    	CT_Markup customXmlDelRangeEnd = new CT_Markup();
	    	this.customXmlDelRangeEnd.add(customXmlDelRangeEnd);
			record = customXmlDelRangeEnd;
	    }
	    else if ("customXmlMoveFromRangeStart".equals(localName)) {
	    	CT_TrackChange customXmlMoveFromRangeStart = new CT_TrackChange();
	    	this.customXmlMoveFromRangeStart.add(customXmlMoveFromRangeStart);
			record = customXmlMoveFromRangeStart;
	    }
	    else if ("customXmlMoveFromRangeEnd".equals(localName)) {
	    	CT_Markup customXmlMoveFromRangeEnd = new CT_Markup();
	    	this.customXmlMoveFromRangeEnd.add(customXmlMoveFromRangeEnd);
			record = customXmlMoveFromRangeEnd;
	    }
	    else if ("customXmlMoveToRangeStart".equals(localName)) {
	    	CT_TrackChange customXmlMoveToRangeStart = new CT_TrackChange();
	    	this.customXmlMoveToRangeStart.add(customXmlMoveToRangeStart);
			record = customXmlMoveToRangeStart;
	    }
	    else if ("customXmlMoveToRangeEnd".equals(localName)) {
	    	CT_Markup customXmlMoveToRangeEnd = new CT_Markup();
	    	this.customXmlMoveToRangeEnd.add(customXmlMoveToRangeEnd);
			record = customXmlMoveToRangeEnd;
	    }
	    else if ("ins".equals(localName)) {
	    	CT_RunTrackChange ins = new CT_RunTrackChange();
	    	this.ins.add(ins);
			record = ins;
	    }
	    else if ("del".equals(localName)) {
	    	CT_RunTrackChange del = new CT_RunTrackChange();
	    	this.del.add(del);
			record = del;
	    }
	    else if ("moveFrom".equals(localName)) {
	    	CT_RunTrackChange moveFrom = new CT_RunTrackChange();
	    	this.moveFrom.add(moveFrom);
			record = moveFrom;
	    }
	    else if ("moveTo".equals(localName)) {
	    	CT_RunTrackChange moveTo = new CT_RunTrackChange();
	    	this.moveTo.add(moveTo);
			record = moveTo;
	    }
	    else if ("oMathPara".equals(localName)) {
	    	CT_OMathPara oMathPara = new CT_OMathPara();
	    	this.oMathPara.add(oMathPara);
			record = oMathPara;
	    }
	    else if ("oMath".equals(localName)) {
	    	CT_OMath oMath=new CT_OMath();
	    	this.oMath.add(oMath);
			record = oMath;
	    }
	    else if ("altChunk".equals(localName)) {
	    	CT_AltChunk altChunk=new CT_AltChunk();
	    	this.altChunk.add(altChunk);
			record = altChunk;
	    }
	    else {
	    	// Unrecognised children are not skipped: this unchecked exception leaves the method
	    	// and propagates to whoever asked for the handler.
	    	throw new RuntimeException("Element 'CT_FtnEdn' sholdn't have child element '"+ localName+"'!");
	    }
		// record is assigned on every path that does not throw, so this method never returns null.
		return record;
	}

}
