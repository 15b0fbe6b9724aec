/*
 * Response whose data list holds RedBagData entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.RedBagData;

public class RedBagResponse extends GenericResponse<RedBagData> {

}
