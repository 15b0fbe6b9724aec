package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

/**
 * Record of w:gridCol, a column of a table grid. Nothing reads its settings one by one, so it keeps its attributes and children as
 * they stand.
 */
public class CT_TblGridCol extends UnknowElementRecord {
}
