/*
 * Runtime field annotation mapping a field to a table column name, with optional type and length.
 */
package com.ixvono.business.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe: 指定数据库表里列名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column
{   
    String name();

    /**
     * 字段类型
     */
    String type() default "";

    /**
     * Zero, like the empty type string, is the default used when the length is not given.
     */
    int length() default 0;
}
