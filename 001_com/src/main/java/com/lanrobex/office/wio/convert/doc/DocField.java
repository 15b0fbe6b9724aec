package com.lanrobex.office.wio.convert.doc;

/**
 * A field being read from a .doc text: the instruction text gathered between the field begin
 * and separator marks, and whether the separator has been passed (the result follows).
 */
public class DocField {
    /**
     * Starts empty, not null, so instruction text can be appended at once.
     */
    public String _formula = "";
    public boolean _separated;
}
