/*
 * Response whose data list holds WaterFallModel image entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.WaterFallModel;

public class WaterFallResponse extends GenericResponse<WaterFallModel> {

}
