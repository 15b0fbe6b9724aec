package com.ixvono.common.utils.logutils;

/** The text constants of the log formatting ({@link Parser}). */
public class Constant {

    /** The line separator. */
    public static final String BR = System.getProperty("line.separator");
}
