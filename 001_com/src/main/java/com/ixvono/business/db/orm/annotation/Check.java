/*
 * Runtime field annotation whose value string carries a data-level rule for the field, readable by
 * reflection.
 */
package com.ixvono.business.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe: 数据级检查;比如此条字段:字段值只能是0和1,以及其他各种条件都由它来控制
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Check
{
    /**
     * The rule text; it is required because it has no default.
     */
    String value();

}
