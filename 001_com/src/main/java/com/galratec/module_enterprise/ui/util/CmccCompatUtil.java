/*
 * Adjusts enterprise and department names and ids for display when the enterprise id starts with
 * the "36101-" prefix. Otherwise it returns the model's own values, or a fixed department string
 * from belongingDepartmentName.
 */
package com.galratec.module_enterprise.ui.util;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.App;
import com.galratec.module_enterprise.R;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CmccCompatUtil {
    private CmccCompatUtil() {
    }

    /**
     * Any exception, such as one from a null model or id, is swallowed and treated as no prefix
     * match.
     */
    private static boolean checkIsCmccEnterprise(Enterprise model) {
        boolean isCmcc = false;
        try {
            isCmcc = model.enterpriseId.startsWith("36101-");
        } catch (Exception e) {
            //do nothing
        }
        return isCmcc;
    }

    public static String enterpriseName(Enterprise model) {
        if  (checkIsCmccEnterprise(model)){
            return App.getAppContext().getString(R.string.china_mobile_);
        }
        return model.name;
    }

    /**
     * Requires a non-null enterpriseId, because unlike the enterprise check it reads the id
     * without a guard. For a prefixed department it returns the name of the first Enterprise in
     * the list whose id matches its own, ignoring case; otherwise it returns its own name.
     */
    public static String departmentName(Department model, List<BaseModel> list) {
        if (model.enterpriseId.startsWith("36101-") && list != null) {
            for (BaseModel m : list) {
                if (m instanceof Enterprise) {
                    Enterprise enterprise = (Enterprise) m;
                    if (model.enterpriseId.equalsIgnoreCase(enterprise.enterpriseId)) {
                        return enterprise.name;
                    }
                }
            }
        }
        return model.name;
    }

    /**
     * For a prefixed department named "Sales" with childDepts "East", the result is "Sales >
     * East"; any other department gets the fixed department string.
     */
    public static String belongingDepartmentName(Department model, List<BaseModel> list) {
        String name = "";
        if (model.enterpriseId.startsWith("36101-")) {
            StringBuilder sb = new StringBuilder();
            sb.append(model.name);
            if (!TextUtils.isEmpty(model.childDepts)) {
                sb.append(" > ").append(model.childDepts);
            }
            name = sb.toString();
        } else {
            name = App.getAppContext().getString(R.string.department);
        }
        return name;
    }

    /**
     * For example, "36101-7" becomes "36101", and ids without the prefix pass through unchanged.
     */
    public static String enterpriseId(Enterprise model) {
        return checkIsCmccEnterprise(model) ? "36101" : model.enterpriseId;
    }

    public static String departmentId(Department model) {
        return model.enterpriseId.startsWith("36101-") ? "0" : model.departmentId;
    }
}
