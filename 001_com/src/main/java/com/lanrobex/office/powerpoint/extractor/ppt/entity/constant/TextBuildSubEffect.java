package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of how text is built up by its animation ([MS-PPT]). The records that implement it name none of them.
 */
public interface TextBuildSubEffect {
}
