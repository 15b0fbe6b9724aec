/*
 * Converts objects of a declared class type into printable strings.
 */
package com.ixvono.common.utils.logutils;

public interface Parser<T> {

    String LINE_SEPARATOR = Constant.BR;

    Class<T> parseClassType();

    String parseString(T object);
}
