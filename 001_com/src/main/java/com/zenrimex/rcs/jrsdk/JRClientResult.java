/*
 * Plain holder for a client call's success flag, number, user and state.
 */
package com.zenrimex.rcs.jrsdk;

/**
 * client call result
 */
class JRClientResult {
    public boolean isSucceed;
    public String number;
    public String user;
    public int state;
}
