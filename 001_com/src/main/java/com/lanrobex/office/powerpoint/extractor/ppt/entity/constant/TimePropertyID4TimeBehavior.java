package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the property ids of a time behavior ([MS-PPT]). The records that implement it name none of them.
 */
public interface TimePropertyID4TimeBehavior {
}
