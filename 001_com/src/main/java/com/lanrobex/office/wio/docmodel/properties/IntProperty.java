/*
 * Wraps one int property value. create returns the shared ZERO instance for 0 and a new object for
 * any other value, and equals matches any IntProperty with the same value.
 */
package com.lanrobex.office.wio.docmodel.properties;

import javax.annotation.Nullable;

public class IntProperty extends Property {
  private static final long serialVersionUID = -6096118186391728741L;

  private int value;

  public final static IntProperty ZERO = new IntProperty(0);

  public static IntProperty create(int value) {
    if (value == 0) {
      return ZERO;
    } else {
      return new IntProperty(value);
    }
  }

  protected IntProperty(int value) {
    this.value = value;
  }

  public final int getValue() {
    return value;
  }

  @Override
  public boolean equals(@Nullable Property property) {
    return property instanceof IntProperty && value == ((IntProperty) property).value;
  }

  @Override
  public String toString() {
    return "I(" + value + ")";
  }

  @Override
  public IntProperty clone() throws CloneNotSupportedException {
    int _value = this.value;
    IntProperty p = IntProperty.create(_value);
    return p;
  }

}
