package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 展开的图解动画节点容器
 */
public class DiagramBuildContainer extends RecordContainer{

    /**
     * Constant for DiagramBuildContainer
     */
    public static final int DIAGRAMBUILDCONTAINER = 0;
    public static final int TYPE = 0x2b06;

    @Override
    public long getRecordType() {
        return TYPE;
    }
    /********** Fields ************/
    private BuildAtom m_buildAtom;
    private DiagramBuildAtom m_diagramBuildAtom;

    //////////////////////////////////////////////////////////////////////
    // Getters and Setters
    public BuildAtom getBuildAtom() {
        return m_buildAtom;
    }
    public void setBuildAtom(BuildAtom buildAtom) {
        this.m_buildAtom = buildAtom;
    }
    public DiagramBuildAtom getDiagramBuildAtom() {
        return m_diagramBuildAtom;
    }
    public void setDiagramBuildAtom(DiagramBuildAtom diagramBuildAtom) {
        this.m_diagramBuildAtom = diagramBuildAtom;
    }
    /********** Constructors ************/
    /**
     * Constructor for a new one
     */
    public DiagramBuildContainer() {
        super();
        setOptions((short) 0x000F);
        setType((short) TYPE);

        // Children are appended in this order, build atom then diagram build atom, and that is the
        // order they are written out.
        m_buildAtom = new BuildAtom();
        appendChildRecord(m_buildAtom);
        m_diagramBuildAtom = new DiagramBuildAtom();
        appendChildRecord(m_diagramBuildAtom);
    }
    /**
     * Constructor for an existing record.
     * @param source
     *            the byte array to read from
     * @param start
     *            position in the array to start reading the bytes from
     * @param len
     *            the number of bytes to read
     * @note 输入的长度是包括record头的长度
     */
    public DiagramBuildContainer(byte[] source, int start, int len) {
        readHeader(source, start);
        // Children are parsed from the bytes after the 8-byte header, so len must include that
        // header; a len below 8 gives a negative child length.
        this.m_children = Record.findChildRecords(source, start + 8, len - 8);
        // Scan all children; if a type appears twice, the later one wins, and a missing type
        // leaves its field null.
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof BuildAtom) {
                m_buildAtom = (BuildAtom) m_children[i];
            } else if (m_children[i] instanceof DiagramBuildAtom) {
                m_diagramBuildAtom = (DiagramBuildAtom) m_children[i];
            }
        }
    }
    /**
     * Write out the header, and all the records in the container
     */
    public void writeOut(OutputStream out) throws IOException {
        // Writes m_children, not the two fields, so a setter alone changes nothing in the output
        // unless the child list is updated too.
        writeOut(getOptions(), getType(), m_children, out);
    }
}
