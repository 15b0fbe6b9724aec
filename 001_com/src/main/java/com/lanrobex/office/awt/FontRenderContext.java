package com.lanrobex.office.awt;

/**
 * How text is measured for a TextLayout (the java.awt type's place in this port); it carries no
 * settings, as TextLayout reads none.
 */
public class FontRenderContext {
}
