package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of what happens to a shape after its animation ([MS-PPT]). The records that implement it name none of them.
 */
public interface AnimAfterEffect {
}
