package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of how a diagram is built up by its animation ([MS-PPT]). The records that implement it name none of them.
 */
public interface DiagramBuild {
}
