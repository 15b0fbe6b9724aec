/*
 * Four string constants naming call actions for the ending, talking, outgoing and incoming states.
 */
package com.welravio.rcs.util;

public class Contants {

    public static final String CS_CALL_ENDING_ACTION = "call.cs.call.ending.action";

    public static final String CS_CALL_TALKING_ACTION = "call.cs.call.talking.action";

    public static final String CS_CALL_OUTGOING_ACTION = "call.cs.call.outgoing.action";

    public static final String CS_CALL_INCOMING_ACTION = "call.cs.call.incoming.action";
 
}
