/*
 * Response whose data list holds RecommendModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.RecommendModel;

public class RecommendResponse extends GenericResponse<RecommendModel> {

}
