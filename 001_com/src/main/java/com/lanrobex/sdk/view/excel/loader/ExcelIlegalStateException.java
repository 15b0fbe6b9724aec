package com.lanrobex.sdk.view.excel.loader;

/**
 * When the state of a object is in an illegal state.
 * 
 */
public class ExcelIlegalStateException extends RuntimeException {
    private static final long serialVersionUID = -1749524611010908479L;

    /**
     * Thrown when a workbook operation is called before a workbook has been loaded.
     */
    public ExcelIlegalStateException(String msg) {
        super(msg);
    }
}
