package com.zenrimex.rcs.jrsdk;

import java.util.List;

/**
 * The class handle account related result
 */
class JRAccountResult {
    public boolean isSucceed;
    public String value;
    public List<String> accountList;
}
