package com.chinamobile.precall.common.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A query on one entity's table: column conditions joined by AND, and an order. */
public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * This is the same as and(), so conditions always combine with AND, and calling where twice
     * adds a second condition.
     */
    public Selector where(String column, String op, Object value) {
        return and(column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        // With a null value, "=" gives IS NULL and any other operator gives IS NOT NULL. For
        // example, ("name", "<", null) becomes "name" IS NOT NULL.
        if (value == null) {
            where.append('"').append(column).append("\" IS ").append("=".equals(op) ? "NULL" : "NOT NULL");
        } else {
            where.append('"').append(column).append("\" ").append(op).append(" ?");
            // Arguments are passed as strings. A boolean becomes "1" or "0".
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        // A later call replaces the earlier order, so only one column sorts.
        orderBy = '"' + column + '"' + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhere() {
        // Null means no WHERE clause, so every row matches.
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }

    public String getOrderBy() {
        return orderBy;
    }
}
