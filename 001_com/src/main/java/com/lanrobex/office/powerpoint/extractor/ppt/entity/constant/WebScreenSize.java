package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the screen sizes of a web page ([MS-PPT]). The records that implement it name none of them.
 */
public interface WebScreenSize {
}
