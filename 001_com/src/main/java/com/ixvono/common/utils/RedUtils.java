package com.ixvono.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Words for a red-packet message, read from its XML body. */
public class RedUtils {

    private static final Pattern SERVICE_TYPE = Pattern.compile("<service_type>\\s*([^<]*?)\\s*</service_type>");

    /** "现金红包" for a cash packet (service_type generateCashBag or competeCashBag), else "红包". */
    public static String redTypeString(String xmlContent) {
        if (xmlContent != null) {
            Matcher m = SERVICE_TYPE.matcher(xmlContent);
            if (m.find() && m.group(1).endsWith("CashBag")) {
                return "现金红包";
            }
        }
        return "红包";
    }
}
