/*
 * Gson-mapped response carrying a result code, a message, and the module list found under
 * "resultData". Module supplies the diff callback's comparisons: item identity is plain reference
 * equality, while content sameness compares code, name and URL.
 */
package com.galratec.module_enterprise.bean;

import android.support.annotation.RestrictTo;

import com.galratec.module_enterprise.ui.util.DiffCallBack;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterpriseModuleInfoResponse {

    @SerializedName("resultCode")
    public int resultCode;

    @SerializedName("resultMsg")
    public String resultMsg;

    @SerializedName("resultData")
    public ArrayList<Module> mModules;


    public static class Module implements DiffCallBack.DiffContent<Module> {
        @SerializedName("moduleCode")
        public String moduleCode;

        @SerializedName("moduleName")
        public String moduleName;

        @SerializedName("moduleUrl")
        public String moduleUrl;

        /**
         * Reference equality means two separately parsed Module objects with equal fields never
         * count as the same item.
         */
        @Override
        public boolean areItemsTheSame(Module other) {
            return other == this;
        }

        @Override
        public boolean areContentsTheSame(Module other) {
            if (this == other) {
                return true;
            }
            // A null or a different runtime class is never equal. The field checks use
            // Objects.equals, so two null fields count as equal.
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            Module module = other;
            return Objects.equals(moduleCode, module.moduleCode) &&
                    Objects.equals(moduleName, module.moduleName) &&
                    Objects.equals(moduleUrl, module.moduleUrl);
        }
    }
}
