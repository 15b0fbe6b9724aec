package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;

/**
 * One element of an {@link ArrayProperty} (a tab stop ...).
 */
public interface IArrayPropertyElement extends Serializable, Cloneable {
}
