package com.lanrobex.office.awt;

/**
 * The transform a TextLayout outline is asked under (the java.awt type's place in this port); it
 * carries no values, as TextLayout reads none.
 */
public class AffineTransform {
}
