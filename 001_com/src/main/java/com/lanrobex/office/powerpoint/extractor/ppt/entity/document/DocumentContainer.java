package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.UnknownRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.SummaryContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowDocInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The document ([MS-PPT] DocumentContainer, RT_Document): its settings (DocumentAtom), text
 * defaults and fonts (the environment), sounds, drawing group, the lists of masters, slides and
 * notes with their texts, the slide show settings, the headers and footers, and the summary.
 */
public class DocumentContainer extends PositionDependentRecordContainer {

	/**
	 * The record type of RT_Document, returned by getRecordType and written in the header.
	 */
	public static final int TYPE = 1000;

	/** The instance of the headers and footers of slides. */
	private static final int SLIDE_HEADERS_FOOTERS = 3;

	/** A new document with its settings, text defaults, and empty lists of masters and slides. */
	public DocumentContainer() {
		// 0x000F in the low four bits of the options marks the record as a container.
		setOptions((short) 0x000F);
		setType((short) TYPE);
		// writeOut writes the children in the order they are appended here, so the end atom added
		// last stays last.
		appendChildRecord(new DocumentAtom());
		appendChildRecord(new DocumentTextInfoContainer());
		// The master list and the slide list share one class; findList tells them apart by
		// instance, not by position.
		appendChildRecord(new SlideListWithTextContainer(SlideListWithTextContainer.MASTERLISTWITHTEXTCONTAINER));
		appendChildRecord(new SlideListWithTextContainer(SlideListWithTextContainer.SLIDELISTWITHTEXTCONTAINER));
		// RT_EndDocumentAtom, an empty atom that closes the document
		appendChildRecord(new UnknownRecord(new byte[] { 0, 0, (byte) 0xEA, 0x03, 0, 0, 0, 0 }, 0, 8));
	}

	public DocumentContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// len counts the 8-byte header, so the children span len - 8 bytes after it.
		m_children = Record.findChildRecords(source, start + 8, len - 8);
	}

	/** The first child of the class, null if there is none. */
	private <T extends Record> T find(Class<T> c) {
		for (Record child : m_children) {
			if (c.isInstance(child)) {
				return c.cast(child);
			}
		}
		return null;
	}

	/**
	 * Matches on the record instance, because the master, slide and notes lists are all
	 * SlideListWithTextContainer.
	 */
	private SlideListWithTextContainer findList(int instance) {
		for (Record child : m_children) {
			if (child instanceof SlideListWithTextContainer && child.getInstance() == instance) {
				return (SlideListWithTextContainer) child;
			}
		}
		return null;
	}

	public DocumentAtom getDocumentAtom() {
		return find(DocumentAtom.class);
	}

	public DocumentTextInfoContainer getDocumentTextInfoContainer() {
		return find(DocumentTextInfoContainer.class);
	}

	public SoundCollectionContainer getSoundCollectionContainer() {
		return find(SoundCollectionContainer.class);
	}

	public DrawingGroupContainer getDrawingGroupContainer() {
		return find(DrawingGroupContainer.class);
	}

	public DocInfoListContainer getDocInfoListContainer() {
		return find(DocInfoListContainer.class);
	}

	public SummaryContainer getSummaryContainer() {
		return find(SummaryContainer.class);
	}

	public SlideShowDocInfoAtom getSlideShowDocInfoAtom() {
		return find(SlideShowDocInfoAtom.class);
	}

	public SlideListWithTextContainer getMasterListWithTextContainer() {
		return findList(SlideListWithTextContainer.MASTERLISTWITHTEXTCONTAINER);
	}

	public SlideListWithTextContainer getSlideListWithTextContainer() {
		return findList(SlideListWithTextContainer.SLIDELISTWITHTEXTCONTAINER);
	}

	/**
	 * A document made by the no-argument constructor has no notes list, so this returns null until
	 * one is added.
	 */
	public SlideListWithTextContainer getNotesListWithTextContainer() {
		return findList(SlideListWithTextContainer.NOTESLISTWITHTEXTCONTAINER);
	}

	/**
	 * Only instance 3 is returned; a headers-footers container with any other instance is skipped.
	 */
	public HeadersFootersContainer getSlideHeadersFootersContainer() {
		for (Record child : m_children) {
			if (child instanceof HeadersFootersContainer && child.getInstance() == SLIDE_HEADERS_FOOTERS) {
				return (HeadersFootersContainer) child;
			}
		}
		return null;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Writes the stored options and type, then the children in list order.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
