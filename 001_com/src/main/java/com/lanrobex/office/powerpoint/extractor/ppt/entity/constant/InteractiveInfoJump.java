package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the jumps of an interactive element ([MS-PPT]). The records that implement it name none of them.
 */
public interface InteractiveInfoJump {
}
