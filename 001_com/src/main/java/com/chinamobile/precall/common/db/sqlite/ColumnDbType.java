package com.chinamobile.precall.common.db.sqlite;

/** The SQLite storage class of a column. */
public enum ColumnDbType {
    /**
     * name() is written straight into CREATE TABLE, so each constant must be a valid SQLite type
     * name.
     */
    INTEGER, REAL, TEXT, BLOB
}
