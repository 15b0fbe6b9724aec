/*
 * Maps each supported file format to its document family and its file extension. UNDEFINED carries
 * null for both, so callers of either getter must handle null.
 */
package com.lanrobex.office;

public enum DocumentFormat {
    DOC(DocumentType.WORD, "doc"),
    DOCX(DocumentType.WORD, "docx"),
    XLS(DocumentType.EXCEL, "xls"),
    XLSX(DocumentType.EXCEL, "xlsx"),
	PPT(DocumentType.PPT, "ppt"),
    PPS(DocumentType.PPT,"pps"),
    PPTX(DocumentType.PPT, "pptx"),
    PPSX(DocumentType.PPT,"ppsx"),

    /**
     * WPS, ET and DPS are grouped into the same Word, Excel and presentation families as the
     * formats above.
     */
    WPS(DocumentType.WORD, "wps"),
    ET(DocumentType.EXCEL, "et"),
    DPS(DocumentType.PPT, "dps"),
    PDF(DocumentType.PDF,"pdf"),

    CHM(DocumentType.CHM,"chm"),
    UNDEFINED(null, null);

    private DocumentType type;
    private String extenson;

    DocumentFormat(DocumentType type, String extenson){
        this.type = type;
        this.extenson = extenson;
    }

    public DocumentType getDocumentType(){
        return type;
    }

    public String getExtension(){
        return extenson;
    }

}
