/*
 * Base type for math objects. getProperty looks a name up in a property map and yields null when
 * the map is null or empty or the key has no non-null value, so callers can supply their own
 * default.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.Property;

import java.util.Map;

public abstract class MathElem {

    public Property getProperty(Map<String, Property> optrs, String propname) {
        if (optrs != null && optrs.size() > 0) {
            Property prop = optrs.get(propname);
            if (prop != null) {
                return prop;
            }
        }
        return null;
    }
}
