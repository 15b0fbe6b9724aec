package com.welravio.rcs.util;

/** The older client's log of the messaging core: the client's own log ({@link LogF}). */
public class RcsLogF extends LogF {
}
