/*
 * Response whose data list holds PraisesData entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.PraisesData;

public class PraiseListResponse extends GenericResponse<PraisesData> {

}
