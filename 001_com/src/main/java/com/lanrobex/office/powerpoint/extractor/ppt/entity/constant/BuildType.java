package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the kind of a build ([MS-PPT]). The records that implement it name none of them.
 */
public interface BuildType {
}
