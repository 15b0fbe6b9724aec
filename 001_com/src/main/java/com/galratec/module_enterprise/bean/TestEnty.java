/*
 * Wraps a single string-keyed map of values of any type, in param.
 */
package com.galratec.module_enterprise.bean;

import java.util.Map;

public class TestEnty {
    public Map<String,Object> param;
}
