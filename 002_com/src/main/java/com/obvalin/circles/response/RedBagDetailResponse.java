/*
 * Response whose data list holds RedBagDetail entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.RedBagDetail;

public class RedBagDetailResponse extends GenericResponse<RedBagDetail> {

}
