/*
 * Declares an empty public class with no members.
 */
package com.welravio.rcs.util;

public class CaiYinUtil {
}
