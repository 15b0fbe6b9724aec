// Stand-in for the UnionPay (Yilian) plugin's obfuscated callback: the payment's answer.
package com.brinetec.android.plugin;

public interface b_2 {
    void callBack(String result, String errorCode, String errorMsg);
}
