/*
 * Represents record type 6013, which groups a file-name string, an optional named-show string and
 * an HTMLPublishInfoAtom. When parsing, the base class builds the child records, and the loop
 * picks out these three by class and by string instance. Output is written from the child array;
 * the typed fields are shortcuts into it.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.htmlpublish;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class HTMLPublishInfo9Container extends RecordContainer {
	public static final int TYPE = 6013;
	public static final int HTMLPUBLISHINFO9CONTAINER = 0;

	public long getRecordType(){
		return TYPE;
	}

	private CString m_fileNameAtom;
	private HTMLPublishInfoAtom m_htmlPublishInfoAtom;
	private CString m_namedShowAtom;

	public static final int FILENAME = 0;
	public static final int NAMEDSHOW = 1;

	/**
	 * A blank record has no named-show string, so getNamedShowAtom returns null.
	 */
	public HTMLPublishInfo9Container(){
		//Create a blank record
		setOptions((short)15);
		setType((short)TYPE);

		//Build m_fileNameAtom
		m_fileNameAtom = new CString(21);
		appendChildRecord(m_fileNameAtom);

		//Build m_htmlPublishInfoAtom
		m_htmlPublishInfoAtom = new HTMLPublishInfoAtom();
		appendChildRecord(m_htmlPublishInfoAtom);
	}

	public HTMLPublishInfo9Container(byte [] source, int start, int len){
		//Grab important bits and pieces
		this.readHeader(source, start);

		//Find our children
		m_children = Record.findChildRecords(source, start+8, len-8);
		for(int i = 0; i != m_children.length; i++){
			if(m_children[i] instanceof CString){
				CString cs = (CString)m_children[i];
				short instance = cs.getInstance();
				// Strings with other instances are skipped, and a repeated instance overwrites the
				// earlier match.
				switch(instance){
					case FILENAME:
						m_fileNameAtom = cs;
						break;
					case NAMEDSHOW:
						m_namedShowAtom = cs;
						break;
					default:
						//unknown
						break;
				}
			}
			else if (m_children[i] instanceof HTMLPublishInfoAtom){
				m_htmlPublishInfoAtom = (HTMLPublishInfoAtom)m_children[i];
			}
		}
	}

	public CString getFileNameAtom(){ return m_fileNameAtom; }
	/**
	 * Setters replace only the field, not the m_children entry that writeOut serializes.
	 */
	public void setFileNameAtom(CString fileNameAtom){ m_fileNameAtom = fileNameAtom; }
	public CString getNamedShowAtom(){ return m_namedShowAtom; }
	public void setNamedShowAtom(CString namedShowAtom){ m_namedShowAtom = namedShowAtom; }
	public HTMLPublishInfoAtom getHtmlPublishInfoAtom(){ return m_htmlPublishInfoAtom; }
	public void setHtmlPublishInfoAtom (HTMLPublishInfoAtom htmlPublishInfoAtom){ m_htmlPublishInfoAtom = htmlPublishInfoAtom; }

	public void writeOut(OutputStream out) throws IOException{
		writeOut(getOptions(), getType(), m_children, out);
	}
}
