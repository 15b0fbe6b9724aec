package com.brinofen.ipos2.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Bank numbers and their names: the names of an order's accepted banks, for the notice that
 * tells the user which cards may pay.
 */
public class BNKNOWITHNAME {
    private static final Map<String, String> NAMES = new HashMap<String, String>();

    static {
        NAMES.put("ICBC", "工商银行");
        NAMES.put("ABC", "农业银行");
        NAMES.put("BOC", "中国银行");
        NAMES.put("CCB", "建设银行");
        NAMES.put("COMM", "交通银行");
        NAMES.put("CMB", "招商银行");
        NAMES.put("PSBC", "邮储银行");
        NAMES.put("CEB", "光大银行");
        NAMES.put("CMBC", "民生银行");
        NAMES.put("CIB", "兴业银行");
        NAMES.put("CITIC", "中信银行");
        NAMES.put("SPDB", "浦发银行");
        NAMES.put("GDB", "广发银行");
        NAMES.put("HXB", "华夏银行");
        NAMES.put("PAB", "平安银行");
    }

    /** The names of the banks, separated by "、"; a number without a known name stands as it is. */
    public static String getBankName(String[] bankNos) {
        StringBuilder sb = new StringBuilder();
        if (bankNos != null) {
            for (String no : bankNos) {
                if (no == null || no.length() == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("、");
                }
                String name = NAMES.get(no.trim().toUpperCase());
                sb.append(name != null ? name : no.trim());
            }
        }
        return sb.toString();
    }
}
