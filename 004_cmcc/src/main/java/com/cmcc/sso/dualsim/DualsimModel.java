/*
 * isInDusimSupport returns false on every call, and the models map is declared but never filled.
 */
package com.cmcc.sso.dualsim;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 尚未实现
 * </p>
 */
public class DualsimModel {

    private static final Map<String, String> models = new HashMap<String, String>();

    public static boolean isInDusimSupport() {
        return false;
    }

}
