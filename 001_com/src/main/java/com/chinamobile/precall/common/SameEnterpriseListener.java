/*
 * Callback that delivers a same-enterprise entity on success or a message on failure.
 */
package com.chinamobile.precall.common;

import com.chinamobile.precall.entity.SameEnterpriseEntity;

/**
 * @Description: 同企业
 */

public interface SameEnterpriseListener  {
    void onSuccess(SameEnterpriseEntity entity);

    void onFail(String message);
}
