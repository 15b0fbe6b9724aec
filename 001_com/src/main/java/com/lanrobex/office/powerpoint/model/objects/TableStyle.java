/*
 * Abstract base for table styles, constructed from the presentation context.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

public abstract class TableStyle extends PresentationObject {

    public TableStyle(PPTContext context, Object ID, String name) {
        super(context);
    }
}
