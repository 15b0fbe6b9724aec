package com.zenrimex.rcs.jrsdk;

/**
 * capacity call param
 */
public class JRCapParam {
    /**
     * Holds the number whose capacity is queried.
     */
    public static class Capacity {
        public String number;
    }
}
