/*
 * Asks the contact box helper about a list of numbers and, for the first box with a non-zero type,
 * sends main command 10015 to the service.
 */
package com.ixvono.business.util;

import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;

import java.util.List;

public class FloatPermissionApplyUtil {

    private static final String TAG = "FloatPermissionApplyUtil";

    /**
     * 检查是否需要显示悬浮窗权限, 如果需要，则显示该权限
     *
     */
    public static void CheckAndApplyFloatPermission(List<String> idt) {
        // Nothing is queried unless the call records helper reports that the permission dialog is
        // needed.
        if (CallRecordsUtils.cheakIfNeedShowCallPermissionDialog()) {
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                @Override
                public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                    for (ContactPandorasBox box : boxes) {
                        if (boxes.size() == 0) {
                            break;
                        }

                        // A box of type 0 is only logged and the loop continues. The first box of
                        // any other type sends the command once and ends the loop, so later boxes
                        // are not looked at.
                        if (box.getType() != 0) {
                            RcsServiceAIDLManager.getInstance().doCallMainCmd(10015, "");
                            break;
                        }

                        LogF.i(TAG, "陌电权限提示-checkStrangerNeedShowFloat数据返回为空, 号码 : " + box.getNumber());
                    }
                }
            }, idt, 2, 3, 4, 5);
        }
    }
}
