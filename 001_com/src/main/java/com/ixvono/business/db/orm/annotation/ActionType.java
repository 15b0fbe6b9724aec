/*
 * String constants that name kinds of database operation, including a combined query_insert kind.
 */
package com.ixvono.business.db.orm.annotation;

public class ActionType
{
    public static final String insert = "insert";
    public static final String update = "update";
    public static final String delete = "delete";
    public static final String query = "query";
    public static final String query_insert = "query_insert";
}
