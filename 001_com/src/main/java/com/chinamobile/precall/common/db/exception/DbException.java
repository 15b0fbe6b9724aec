package com.chinamobile.precall.common.db.exception;

/** A failure of the caller-show database. */
public class DbException extends Exception {

    /**
     * The detail message becomes cause.toString(), so the underlying error shows in logs.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}
