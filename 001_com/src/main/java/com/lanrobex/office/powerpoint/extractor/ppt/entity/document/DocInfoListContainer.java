/*
 * Models a document-level container record of type 2000 that groups view settings, programmable
 * tags and VBA information. The parsing constructor reads the record header, splits the body into
 * child records and keeps typed references to the children it recognises, while every child stays
 * in m_children. Getters and setters expose those references. Serialisation writes only the header
 * values and m_children, so a setter changes what callers read but not what writeOut emits.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NotesTextViewInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.OutlineViewInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SorterViewInfoContainer;

import java.io.IOException;
import java.io.OutputStream;

public class DocInfoListContainer extends RecordContainer {

    /**
     * Record type returned by getRecordType and set by the no-argument constructor.
     */
    public static final int TYPE = 2000;
    public static final int DOCINFOLISTCONTAINER = 0;

    private ProgTagsContainer m_docProgTagsContainer;
    private NormalViewSetInfoContainer m_normalViewSetInfoContainer;
    private NotesTextViewInfoContainer m_notesTextViewInfoContainer;
    private OutlineViewInfoContainer m_outlineViewInfoContainer;
    private SlideViewInfoContainer m_slideViewInfoContainer;
    /**
     * Notes view data uses the same class as the slide view and is told apart only by instance 1
     * versus 0 on a type 1018 child.
     */
    private SlideViewInfoContainer m_notesViewInfoContainer;
    private SorterViewInfoContainer m_sorterViewInfoContainer;
    private VBAInfoContainer m_vbaInfoContainer;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    public DocInfoListContainer() {
        // 0xF in the options nibble marks the record as a container rather than an atom.
        setOptions((short)0xF);
        setType((short)TYPE);
    }

    /**
     * Caller supplies the offset of this record's header and its total length including the
     * header.
     */
    public DocInfoListContainer(byte[]source,int start,int len) {
        // Loads options and type from the first header bytes so that writeOut can reproduce them.
        readHeader(source, start);
        // skip the 8-byte record header
        m_children = Record.findChildRecords(source, start + 8, len - 8);

        // Branch order decides a child's slot: the class checks run before the type 1018 checks,
        // so a child that matches an earlier check never reaches a later one. A repeated kind
        // overwrites the earlier reference, so the last one wins, and unmatched children are kept
        // only in m_children.
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof ProgTagsContainer) {
                m_docProgTagsContainer = (ProgTagsContainer)m_children[i];
            } else if (m_children[i] instanceof NormalViewSetInfoContainer) {
                m_normalViewSetInfoContainer = (NormalViewSetInfoContainer)m_children[i];
            } else if (m_children[i] instanceof NotesTextViewInfoContainer) {
                m_notesTextViewInfoContainer = (NotesTextViewInfoContainer)m_children[i];
            } else if (m_children[i] instanceof OutlineViewInfoContainer) {
                m_outlineViewInfoContainer = (OutlineViewInfoContainer)m_children[i];
            } else if (1018 == m_children[i].getType() && 0 == m_children[i].getInstance()) {
                // slide view info: type 1018, instance 0
                m_slideViewInfoContainer = (SlideViewInfoContainer)m_children[i];
            } else if (1018 == m_children[i].getType() && 1 == m_children[i].getInstance()) {
                // notes view info: type 1018, instance 1
                m_notesViewInfoContainer = (SlideViewInfoContainer)m_children[i];
            } else if (m_children[i] instanceof SorterViewInfoContainer) {
                m_sorterViewInfoContainer = (SorterViewInfoContainer)m_children[i];
            } else if (m_children[i] instanceof VBAInfoContainer) {
                m_vbaInfoContainer = (VBAInfoContainer)m_children[i];
            }
        }
    }

    
    /**
     * Returns null when the parsed data held no such child or the no-argument constructor was
     * used; the same holds for the other getters.
     */
    public ProgTagsContainer getDocProgTagsContainer() {
        return m_docProgTagsContainer;
    }

    /**
     * Assigns the field only; m_children is left unchanged, as with the other setters.
     */
    public void setDocProgTagsContainer(ProgTagsContainer docProgTagsContainer) {
        this.m_docProgTagsContainer = docProgTagsContainer;
    }

    public NormalViewSetInfoContainer getNormalViewSetInfoContainer() {
        return m_normalViewSetInfoContainer;
    }

    public void setNormalViewSetInfoContainer(NormalViewSetInfoContainer normalViewSetInfoContainer) {
        this.m_normalViewSetInfoContainer = normalViewSetInfoContainer;
    }

    public NotesTextViewInfoContainer getNotesTextViewInfoContainer() {
        return m_notesTextViewInfoContainer;
    }

    public void setNotesTextViewInfoContainer(NotesTextViewInfoContainer notesTextViewInfoContainer) {
        this.m_notesTextViewInfoContainer = notesTextViewInfoContainer;
    }

    public OutlineViewInfoContainer getOutlineViewInfoContainer() {
        return m_outlineViewInfoContainer;
    }

    public void setOutlineViewInfoContainer(OutlineViewInfoContainer outlineViewInfoContainer) {
        this.m_outlineViewInfoContainer = outlineViewInfoContainer;
    }

    public SlideViewInfoContainer getSlideViewInfoContainer() {
        return m_slideViewInfoContainer;
    }

    public void setSlideViewInfoContainer(SlideViewInfoContainer slideViewInfoContainer) {
        this.m_slideViewInfoContainer = slideViewInfoContainer;
    }

    public SlideViewInfoContainer getNotesViewInfoContainer() {
        return m_notesViewInfoContainer;
    }

    public void setNotesViewInfoContainer(SlideViewInfoContainer notesViewInfoContainer) {
        this.m_notesViewInfoContainer = notesViewInfoContainer;
    }

    public SorterViewInfoContainer getSorterViewInfoContainer() {
        return m_sorterViewInfoContainer;
    }

    public void setSorterViewInfoContainer(SorterViewInfoContainer sorterViewInfoContainer) {
        this.m_sorterViewInfoContainer = sorterViewInfoContainer;
    }

    public VBAInfoContainer getVBAInfoContainer() {
        return m_vbaInfoContainer;
    }

    public void setVBAInfoContainer(VBAInfoContainer vbaInfoContainer) {
        this.m_vbaInfoContainer = vbaInfoContainer;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // Emits the stored options, type and current child array, so children replaced only
        // through setters are not reflected.
        writeOut(getOptions(), getType(), m_children, out);
    }
}
