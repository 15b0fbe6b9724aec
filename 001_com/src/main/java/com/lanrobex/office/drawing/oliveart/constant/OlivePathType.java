package com.lanrobex.office.drawing.oliveart.constant;

/**
 * Marks the 16-bit words of a shape path's segment table (MSOPATHINFO and its escape form).
 */
public interface OlivePathType {
}
