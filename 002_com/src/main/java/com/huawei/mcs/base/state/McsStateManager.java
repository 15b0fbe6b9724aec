/*
 * Decides whether an operation may be applied to a request in a given status. The result starts as
 * allowed, and each status case switches it to forbidden for specific operations. For example,
 * running allows pause but forbids start and init, and succeed allows init but forbids start.
 */
package com.huawei.mcs.base.state;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.constant.Constant.McsOperation;

public class McsStateManager {
    public static boolean matchState(McsOperation op, McsStatus status) {
        boolean b = true;
        // waitting sets no restriction, so every operation is allowed.
        switch (status) {
        case waitting:
            break;
        case pendding:
        {
            if (op == McsOperation.hungup) {
                b = false;
            }
        }
            break;
        
        case running:
        {
            if (op == McsOperation.start || op == McsOperation.init) {
                b = false;
            }
        }
            break;
        case succeed:
        {
            if (op == McsOperation.start || op == McsOperation.pause || op == McsOperation.cancel
                || op == McsOperation.hungup) {
                b = false;
            }
        }
            break;
        case canceled:
        {
            if (op == McsOperation.pause || op == McsOperation.cancel || op == McsOperation.hungup) {
                b = false;
            }
        }
            break;

        // paused and failed share the same rule: they forbid only pause and hungup, so start and
        // cancel stay allowed.
        case paused:
        case failed:
        {
            if (op == McsOperation.pause || op == McsOperation.hungup) {
                b = false;
            }
        }           
            break;

        // Any status without its own case rejects every operation.
        default:
            b = false;
            break;
        }
        return b;
    }
}
