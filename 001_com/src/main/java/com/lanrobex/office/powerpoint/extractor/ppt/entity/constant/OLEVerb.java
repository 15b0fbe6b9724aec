package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the verbs of an embedded object ([MS-PPT]). The records that implement it name none of them.
 */
public interface OLEVerb {
}
