package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The values of the layouts of a photo album ([MS-PPT]). The records that implement it name none of them.
 */
public interface PhotoAlbumLayout {
}
