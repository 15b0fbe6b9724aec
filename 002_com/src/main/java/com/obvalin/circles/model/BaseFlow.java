/*
 * Abstract base for flow replies, holding a result code and a message.
 */
package com.obvalin.circles.model;

public abstract class BaseFlow {
    public int code;
    public String message;
}
