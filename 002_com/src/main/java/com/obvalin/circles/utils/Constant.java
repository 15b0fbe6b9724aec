package com.obvalin.circles.utils;

/**
 * Circles' constants: the client's version name, sent in each request's headers and in the update
 * check.
 */
public class Constant {

    public static final String VERSION_NAME = "1.0.0";
}
