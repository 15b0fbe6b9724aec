/*
 * Flow reply that adds a list of Flow entries to the inherited code and message.
 */
package com.obvalin.circles.model;

import java.util.List;

public class DetailFlow extends BaseFlow {
    public List<Flow> flows;
}
