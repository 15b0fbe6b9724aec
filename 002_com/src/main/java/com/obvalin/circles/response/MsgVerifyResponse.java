/*
 * Response whose data list holds VerifyBeanModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.VerifyBeanModel;

public class MsgVerifyResponse extends GenericResponse<VerifyBeanModel> {

}
