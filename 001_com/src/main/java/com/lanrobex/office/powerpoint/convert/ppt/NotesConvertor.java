/*
 * Converts one notes page, found by its persist id, into a Note. It finds the NotesContainer
 * record, builds the shape tree and an optional background from its drawing, and records whether
 * master shapes are drawn. Setup shared with the other sheet convertors comes from SheetConvertor,
 * and its prepare() runs before the record is looked up.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

public class NotesConvertor extends SheetConvertor {

    /**
     * Key of the notes master, passed unchanged into each Note this convertor creates.
     */
    private Key m_notesMasterID;
    /**
     * Holds the last Note that was converted; a failed lookup returns null but leaves this field
     * as it was.
     */
    private Note m_notes;

    public NotesConvertor(int persistId, Key notesMasterID, PPTContext pptContext, Map<Integer, Key> blipIndexKeyMap, ResourceEntityContainer resourceEntityContainer, Utils.SheetType sheetType) {
        super(persistId, pptContext, blipIndexKeyMap, resourceEntityContainer, sheetType);
        m_notesMasterID = notesMasterID;
    }

    public Note convertFromNotes() {
        prepare();

        // The path joins the record name with m_persistId, so changing the id through setNotesId
        // before this call selects a different notes record.
        ResourcePath notesPath = new ResourcePath("/", "NotesContainer", m_persistId);

        if (m_resourceEntityContainer.contain(notesPath)) {
            PersistResourceEntity notesEntity = (PersistResourceEntity) m_resourceEntityContainer.get(notesPath);
            Record notesRecord = notesEntity.getResource();
            if (notesRecord instanceof NotesContainer) {
                NotesContainer notes = (NotesContainer) notesRecord;
                DrawingContainer drawing = notes.getDrawingContainer();

                RootShape rootShape = createRootShape(drawing);

                NotesAtom notesAtom = notes.getNotesAtom();

                m_notes = new Note(m_pptContext, rootShape, m_notesMasterID);

                // 根据OliveArtContainer中记录的信息，得到背景属性
                Background bg = null;
                // The first shape container in the drawing group, when there is one, is the source
                // of the background; with no group or no shape container, setBackground is never
                // called.
                if (drawing.getDgContainer() != null && drawing.getDgContainer().getFirstSpContainerFromDgContainer() != null) {
                    OliveArtContainer bgSpContainer = drawing.getDgContainer().getFirstSpContainerFromDgContainer();
                    bg = createBackground(bgSpContainer);
                }

                // createBackground may also give null, in which case the Note is returned without
                // a background set here.
                if (bg != null)
                    m_notes.setBackground(bg);

                // master shapes是否参与绘制
                m_notes.setShowMasterShapes(notesAtom.inheritsMasterObjects());

                return m_notes;


            }

        }

        // Reached when no record exists at the path or the record there is not a NotesContainer.
        return null;
    }

    public Note getNotes() {
        return m_notes;
    }

    public int getNotesId() {
        return m_persistId;
    }

    /**
     * Writes the persist id inherited from SheetConvertor, which the next convertFromNotes call
     * uses to build its lookup path.
     */
    public void setNotesId(int notesId) {
        m_persistId = notesId;
    }
}
