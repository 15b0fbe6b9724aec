/*
 * Response whose data list holds OperationsModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.OperationsModel;

public class OperationsResponse extends GenericResponse<OperationsModel> {

}
