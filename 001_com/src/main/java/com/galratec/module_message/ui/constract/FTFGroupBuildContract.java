package com.galratec.module_message.ui.constract;

import java.util.ArrayList;

/**
 * Face-to-face group building: what the screen is told while people nearby enter the same code
 * (source 7001 is the apply step, 7002 the join step).
 */
public interface FTFGroupBuildContract {

    interface IView {
        /**
         * source is the step that failed: 7001 apply or 7002 join.
         */
        void onFailure(int source, int reason);

        /** No group was formed within the waiting time. */
        void overtimeFifteen();

        void onFacetoFaceApply(int source, String commodID, ArrayList<String> memberPhons, ArrayList<String> memberNames);

        void onFacetoFaceJoin(int source, String groupName, String groupID, String sessidentity);

        void finish();

        void upDataGroupInfo(ArrayList<String> memberPhons, ArrayList<String> memberNames);

        /**
         * isAdd is true when the listed people joined and false when they left.
         */
        void memberAddAndDel(boolean isAdd, ArrayList<String> memberPhons, ArrayList<String> memberNames);
    }
}
