package com.brinofen.ipos2.util;

import com.brinofen.ipos2.beans.OrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** The order that a merchant's app hands the payment service: a JSON object of the order's fields. */
public class OrderDataFromClientUtils {

    /** The order; null when the data is no order. */
    public OrderBean parserOrderBean(String orderData) {
        // Malformed JSON is caught below. Fields absent from the data are left null and are
        // checked by ValidateUtil.checkOrderBean.
        if (orderData == null) {
            return null;
        }
        try {
            return new Gson().fromJson(orderData, OrderBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
