/*
 * String constants naming table relation kinds: one-to-one, one-to-many and many-to-many.
 */
package com.ixvono.business.db.orm.annotation;

/**
 * Describe:数据库关联类型
 */
public class RelationsType
{
    public static final String one2one = "one2one";
    public static final String one2many = "one2many";
    public static final String many2many = "many2many";
}
