/*
 * Response whose data list holds MyFlowModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.MyFlowModel;

public class MyRedPackageSumResponse extends GenericResponse<MyFlowModel>{

}
