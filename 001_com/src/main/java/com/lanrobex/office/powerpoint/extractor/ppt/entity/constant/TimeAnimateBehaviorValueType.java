package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the value types of an animate behavior ([MS-PPT]). The records that implement it name none of them.
 */
public interface TimeAnimateBehaviorValueType {
}
