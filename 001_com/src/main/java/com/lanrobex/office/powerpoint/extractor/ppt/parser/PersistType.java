package com.lanrobex.office.powerpoint.extractor.ppt.parser;

/**
 * The kind of a persist object of a .ppt document stream, as the parser keeps it.
 */
public enum PersistType {
    /**
     * The constants are named after the record classes they stand for.
     */
    DocumentContainer, MainMasterContainer, NotesContainer, SlideContainer, HandoutContainer, ExternalOleObjectStg
}
