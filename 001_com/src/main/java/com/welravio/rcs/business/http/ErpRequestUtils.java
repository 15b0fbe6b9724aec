package com.welravio.rcs.business.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.model.Employee;

/**
 * The older client's enterprise directory requests, in the static forms its screens call. The requests are the
 * running program's ({@link com.ixvono.business.util.ErpRequestUtils}); their answers are handed to the older
 * listener as the older {@link ErpResult} (the same server fields).
 */
public class ErpRequestUtils {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static com.ixvono.business.util.ErpRequestUtils requests(Context context) {
        return com.ixvono.business.util.ErpRequestUtils.getInstance(context);
    }

    public static void getEnterprises(Context context, ErpReqListener listener) {
        requests(context).getEnterprises(handOn(listener));
    }

    public static void getDepartments(Context context, String enterpriseId, String departmentId,
                                      String departmentName, ErpReqListener listener) {
        requests(context).getDepartments(enterpriseId, departmentId, handOn(listener));
    }

    /** enterpriseIds: one enterprise id, or several joined by commas. */
    public static void searchMulti(Context context, String enterpriseIds, String departmentId, String keyword,
                                   ErpReqListener listener) {
        // A null department id is sent as "0".
        requests(context).searchMulti(null, enterpriseIds, departmentId == null ? "0" : departmentId, keyword,
                handOn(listener));
    }

    public static boolean hasDBCache(Context context, String enterpriseId, String departmentId) {
        return com.ixvono.business.util.ErpRequestUtils.hasDBCache(context, enterpriseId, departmentId);
    }

    public static void saveEmployee(Context context, Employee employee) {
        com.ixvono.business.util.ErpRequestUtils.saveEmployee(context, employee);
    }

    private static com.ixvono.business.http.ErpReqListener handOn(final ErpReqListener listener) {
        return new com.ixvono.business.http.ErpReqListener() {
            @Override
            public void onSuccess(com.ixvono.business.http.ErpResult result) {
                // The conversion goes through a JSON tree, so it relies on both result classes
                // using the same field names. A field renamed on either side is dropped without
                // error.
                ErpResult erpResult = GSON.fromJson(GSON.toJsonTree(result), ErpResult.class);
                // Set before onSuccess, so the listener can already read erpResult inside
                // onSuccess.
                listener.erpResult = erpResult;
                listener.onSuccess(erpResult);
            }

            @Override
            public void onFail(ErpError error) {
                // Failures are handed on unchanged.
                listener.onFail(error);
            }

            @Override
            public void onHttpFail(int code) {
                listener.onHttpFail(code);
            }
        };
    }
}
