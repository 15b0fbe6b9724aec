package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the colour modes of a presentation ([MS-PPT]). The records that implement it name none of them.
 */
public interface ColorMode {
}
