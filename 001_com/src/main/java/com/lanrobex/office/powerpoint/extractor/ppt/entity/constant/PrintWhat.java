package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of what is printed ([MS-PPT]). The records that implement it name none of them.
 */
public interface PrintWhat {
}
