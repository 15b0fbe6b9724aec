package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the kinds of objects that trigger a time condition ([MS-PPT]). The records that implement it name none of them.
 */
public interface TriggerObject {
}
