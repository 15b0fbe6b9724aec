package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the targets of a link ([MS-PPT]). The records that implement it name none of them.
 */
public interface LinkTo {
}
