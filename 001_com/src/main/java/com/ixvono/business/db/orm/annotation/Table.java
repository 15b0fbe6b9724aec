/*
 * Runtime annotation placed on a class to give the database table name it maps to.
 */
package com.ixvono.business.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe: 指定数据库表名称
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface Table
{
    /**
     * Required, as it has no default value.
     */
    String name();
}
