// Stand-in for Aria's AriaManager (com.arialyy.aria.core; the served me.laoyuyu.aria:core lacks LOCK): the
// lock that the mail client's account store writes under.
package com.arialyy.aria.core;

public class AriaManager {

    public static final Object LOCK = new Object();
}
