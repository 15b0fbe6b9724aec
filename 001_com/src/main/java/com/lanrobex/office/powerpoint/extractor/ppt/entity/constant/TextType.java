package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the kinds of text of a text box ([MS-PPT]). The records that implement it name none of them.
 */
public interface TextType {
}
