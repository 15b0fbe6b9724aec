/*
 * Adds a single long count to the fields inherited from BaseFlow.
 */
package com.obvalin.circles.model;

public class SumFlow extends BaseFlow {
    public long number;
}
