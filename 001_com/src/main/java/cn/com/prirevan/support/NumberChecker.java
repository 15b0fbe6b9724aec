package cn.com.prirevan.support;

import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.util.CmccNumberChecker;

/** Whether the logged-in user's number is a China Mobile number. */
public class NumberChecker {
    public static boolean check() {
        // Only a result of 1 counts; an empty login id is passed as it is.
        return CmccNumberChecker.check(LoginStateManager.getInstance().getLoginId()) == 1;
    }
}
