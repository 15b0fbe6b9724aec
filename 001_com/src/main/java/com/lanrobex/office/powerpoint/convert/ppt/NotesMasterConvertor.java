/*
 * Converts a notes master, stored as a NotesContainer under its persist id, into a NoteMaster. The
 * NoteMaster combines a Theme, the shape tree from the master's drawing and, when one can be made,
 * a background. The theme comes from a ThemeConvertor built with the same persist id and context
 * and reading from the same resource container. prepare() from SheetConvertor runs before the
 * lookup.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

public class NotesMasterConvertor extends SheetConvertor {
    /**
     * Set only when convertFromNotes finds a NotesContainer; if a lookup fails, it keeps its
     * previous value.
     */
    private NoteMaster m_notesMaster;

    public NotesMasterConvertor(int persistId, PPTContext pptContext, Map<Integer, Key> blipIndexKeyMap, ResourceEntityContainer resourceEntityContainer, Utils.SheetType sheetType) {
        super(persistId, pptContext, blipIndexKeyMap, resourceEntityContainer, sheetType);
    }


    /**
     * Uses the same record name as NotesConvertor, so the persist id alone decides whether a
     * master or an ordinary notes page is read.
     */
    public NoteMaster convertFromNotes() {
        prepare();

        ResourcePath notesMasterPath = new ResourcePath("/", "NotesContainer", m_persistId);

        if (m_resourceEntityContainer.contain(notesMasterPath)) {
            PersistResourceEntity notesMasterEntity = (PersistResourceEntity) m_resourceEntityContainer.get(notesMasterPath);
            Record notesMasterRecord = notesMasterEntity.getResource();
            if (notesMasterRecord instanceof NotesContainer) {
                NotesContainer notesMaster = (NotesContainer) notesMasterRecord;
                DrawingContainer drawing = notesMaster.getDrawingContainer();

                RootShape rootShape = createRootShape(drawing);

                // A new ThemeConvertor and Theme are made on every call, so calling
                // convertFromNotes twice builds a second Theme and a second NoteMaster.
                ThemeConvertor themeConvertor = new ThemeConvertor(m_persistId, m_pptContext);
                Theme theme = themeConvertor.convertFromNotesMaster(m_resourceEntityContainer);

                m_notesMaster = new NoteMaster(m_pptContext, theme, rootShape);

                // 根据OliveArtContainer中记录的信息，得到背景属性
                Background bg = null;
                // The background comes from the first shape container in the drawing group, if
                // both exist; otherwise bg stays null and setBackground is skipped.
                if (drawing.getDgContainer() != null && drawing.getDgContainer().getFirstSpContainerFromDgContainer() != null) {
                    OliveArtContainer bgSpContainer = drawing.getDgContainer().getFirstSpContainerFromDgContainer();
                    bg = createBackground(bgSpContainer);
                }

                if (bg != null)
                    m_notesMaster.setBackground(bg);

                return m_notesMaster;

            }
        }

        // Reached when no record exists at the path or the record there is not a NotesContainer.
        return null;
    }

    public NoteMaster getNotesMaster() {
        return m_notesMaster;
    }

    public int getNotesMasterId() {
        return m_persistId;
    }

    /**
     * Changes the inherited persist id, which selects both the record and the theme that the next
     * convertFromNotes call reads.
     */
    public void setNotesMasterId(int notesMasterId) {
        m_persistId = notesMasterId;
    }
}
