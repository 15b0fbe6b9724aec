/*
 * Response whose data list holds MyFlowData entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.MyFlowData;

public class MyFlowResponse extends GenericResponse<MyFlowData> {

}
