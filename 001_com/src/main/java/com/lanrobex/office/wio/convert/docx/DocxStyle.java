/*
 * Holds one parsed style definition: a document-model style object chosen from the style type
 * string, the style's identifier, the identifiers it links to, a numeric id and an optional
 * numbering reference set through setNumPr.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

public class DocxStyle {
	public Style _style;
	public String _styleIdent;
	public String _basedOn;
	public String _link;
	public String _next;
	public int _id;
	public Numbering _numbering;
	
	/**
	 * An unrecognised type leaves _style null; a null type throws because compareTo is called on
	 * it.
	 */
	public DocxStyle(String type, String styleIdent) {
		if(type.compareTo("paragraph")==0)
			_style = new ParagraphStyle();
		else if(type.compareTo("character")==0)
			_style = new SpanStyle();
		else if(type.compareTo("table")==0)
			_style = new TableStyle();
		else if(type.compareTo("numbering")==0)
			_style = new NumberingStyle();
		_styleIdent = styleIdent;
	}
	
	public static class Numbering {
		int _ID;
		int _level;
		protected Numbering(int id, int level) {
			_ID=id;
			_level=level;
		}
	}
	
	/**
	 * Takes level before id, while Numbering's constructor takes id first.
	 */
	public void setNumPr(int level, int id) {
		_numbering = new Numbering(id, level);
	}
}
