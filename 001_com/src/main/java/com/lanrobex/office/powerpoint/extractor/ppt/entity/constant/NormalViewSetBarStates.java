package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the states of the bars of the normal view ([MS-PPT]). The records that implement it name none of them.
 */
public interface NormalViewSetBarStates {
}
