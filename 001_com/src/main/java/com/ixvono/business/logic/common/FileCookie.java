/*
 * Serializable record holding an address, a chat type, a database id that defaults to -1, a token
 * and a retry count.
 */
package com.ixvono.business.logic.common;

import java.io.Serializable;

public class FileCookie implements Serializable {
    public String address;
    public int chatType;
    public int dataBaseId = -1;
    public String token = "";
    public int retryTimes = 0;
}
