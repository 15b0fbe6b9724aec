package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the visual elements of a time target ([MS-PPT]). The records that implement it name none of them.
 */
public interface TimeVisualElement {
}
