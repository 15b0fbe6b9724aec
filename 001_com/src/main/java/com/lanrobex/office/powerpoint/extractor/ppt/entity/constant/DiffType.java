package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the kinds of differences of a compared document ([MS-PPT]). The records that implement it name none of them.
 */
public interface DiffType {
}
