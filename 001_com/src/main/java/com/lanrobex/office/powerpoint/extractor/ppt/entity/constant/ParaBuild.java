package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of how paragraphs are built up by their animation ([MS-PPT]). The records that implement it name none of them.
 */
public interface ParaBuild {
}
